// Stand-in for Play services' Auth apis (sign-in services are not rebuilt): credentials and Google sign-in; with no Play services nothing is saved or signed in.
package auth;

import android.content.Context;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import api.Api;
import api.AuthSession;
import api.StatusPendingResult;
import signin.SignInApiImpl;
import signin.SignInClient;

public final class AuthApis {
    public static final CredentialsApi credentialsApi = new CredentialsApi();
    public static final CredentialsApi credentials = credentialsApi;
    public static final Api signInApi = new Api("Auth.GOOGLE_SIGN_IN_API", new Api.BaseClientBuilder() {
        @Override
        public List<Object> getImpliedScopes(Object options) {
            return options == null ? new ArrayList<>() : ((GoogleSignInOptions) options).q0();
        }

        @Override
        public Object buildClient(Context context, Object options) {
            return new SignInClient((GoogleSignInOptions) options);
        }
    });
    /** The key of the sign-in client in a session. */
    public static final Api signInClientKey = signInApi;
    public static final SignInApiImpl googleSignIn = new SignInApiImpl();

    /** Saves and forgets Smart Lock credentials; a session that is not connected saves nothing. */
    public static final class CredentialsApi extends Api {
        CredentialsApi() {
            super("Auth.CREDENTIALS_API", new Api.BaseClientBuilder());
        }

        public StatusPendingResult<Status> save(AuthSession client, Credential credential) {
            return done(client, client.isConnected() ? Status.y : new Status(17));
        }

        public StatusPendingResult<Status> disableAutoSignIn(AuthSession client) {
            return done(client, Status.y);
        }

        private static StatusPendingResult<Status> done(AuthSession client, Status status) {
            StatusPendingResult<Status> result = new StatusPendingResult<>(client);
            result.setResult(status);
            return result;
        }
    }
}
