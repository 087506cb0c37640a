// Stand-in for Play services' Auth (sign-in services are not rebuilt): the credentials api and its options.
package u6;

import auth.AuthApis;

public final class a_2 {
    /** The credentials api. */
    public static final AuthApis.CredentialsApi c = AuthApis.credentialsApi;

    /** Options of the credentials client. */
    public static final class a_3 {
        /** The log session id. */
        public final String c;

        public a_3(String logSessionId) {
            this.c = logSessionId;
        }
    }
}
