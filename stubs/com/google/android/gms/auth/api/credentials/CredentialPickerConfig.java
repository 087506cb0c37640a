// Stand-in for Play services' credential picker settings (a sign-in service: not rebuilt).
package com.google.android.gms.auth.api.credentials;

public final class CredentialPickerConfig {
    public CredentialPickerConfig(int version, boolean showAddAccountButton, boolean showCancelButton, boolean forNewAccount, int promptInternalId) {
    }
}
