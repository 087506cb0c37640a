package app.misc;

import authapi.AuthEvent;
import app.tasks.ResultListener;
import signin.SignInResult;

/**
 * Passes every auth event on to the sign-in manager, along with the stored callback.
 */
public final class SignInResultHandler implements ResultListener {
  public final GoogleSignInManager signInHelper;
  public final GoogleSignInManager.SignInCallback callback;

  public SignInResultHandler(GoogleSignInManager signInHelper, GoogleSignInManager.SignInCallback callback) {
    this.signInHelper = signInHelper;
    this.callback = callback;
  }

  @Override
  public final void onResult(AuthEvent event) {
    // Every event delivered here must be a SignInResult; any other type throws ClassCastException.
    SignInResult result = (SignInResult) event;
    signInHelper.handleSignInResult(result,callback);
  }
}
