// Stand-in for Play services' hint request (a sign-in service: not rebuilt): the account types whose hints are asked for.
package com.google.android.gms.auth.api.credentials;

public final class HintRequest {
    public final String[] accountTypes;

    public HintRequest(int version, CredentialPickerConfig config, boolean emailAddressIdentifierSupported, boolean phoneNumberIdentifierSupported,
                       String[] accountTypes, boolean idTokenRequested, String serverClientId, String idTokenNonce) {
        this.accountTypes = accountTypes;
    }
}
