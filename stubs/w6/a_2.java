// Stand-in for Play services' CredentialRequestResult (sign-in services are not rebuilt): the credential a request found.
package w6;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public final class a_2 implements e7.l_2 {
    private final Status status;
    private final Credential credential;

    public a_2(Status status, Credential credential) {
        this.status = status;
        this.credential = credential;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public Credential getCredential() {
        return credential;
    }
}
