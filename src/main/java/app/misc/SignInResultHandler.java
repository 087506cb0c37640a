/*
 * Adapts a generic result callback to Google sign-in: each Result is cast to GoogleSignInResult
 * and passed, together with the stored callback, to the manager's handleSignInResult.
 */
package app.misc;

import api.Result;
import api.ResultCallback;
import authresult.GoogleSignInResult;

public final class SignInResultHandler implements ResultCallback {
  public final GoogleSignInManager signInHelper;
  public final GoogleSignInManager.SignInCallback callback;

  public SignInResultHandler(GoogleSignInManager signInHelper, GoogleSignInManager.SignInCallback callback) {
    this.signInHelper = signInHelper;
    this.callback = callback;
  }

  @Override
  public final void onResult(Result event) {
    GoogleSignInResult result = (GoogleSignInResult) event;
    signInHelper.handleSignInResult(result,callback);
  }
}
