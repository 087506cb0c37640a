// Stand-in for Play services' silent sign-in call (a sign-in service: not rebuilt): with no account on the device it ends in SIGN_IN_REQUIRED.
package signin;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.a_2;

import api.AuthSession;
import authresult.GoogleSignInResult;

public final class SilentSignInCall extends a_2<GoogleSignInResult> {
    public SilentSignInCall(AuthSession client, Context context, GoogleSignInOptions options) {
    }

    @Override
    public GoogleSignInResult createFailedResult() {
        return new GoogleSignInResult(null, Status.SIGN_IN_REQUIRED);
    }
}
