// Stand-in for Play services' GoogleAuthException (a sign-in service: not rebuilt).
package authtoken;

public class AuthTokenException extends Exception {
    public AuthTokenException(String message) {
        super(message);
    }
}
