// Stand-in for Play services' GoogleSignInApi (a sign-in service: not rebuilt).
package signin;

public final class SignInApiImpl {
}
