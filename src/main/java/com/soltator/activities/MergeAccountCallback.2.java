package com.soltator.activities;

import android.view.View;

import j10.y_2;

import soltator.web.app.R;

/**
 * Handles the server's answer to a merge request. What the user sees on failure depends on how
 * they logged in.
 */
public final class MergeAccountCallback implements j10.d_2<Void> {
    public final boolean accountsCombined;
    public final WelcomebackActivity activity;
    public final RegisterActivity.LoginMethod loginMethod;

    public MergeAccountCallback(WelcomebackActivity activity, boolean accountsCombined, RegisterActivity.LoginMethod loginMethod) {
        this.activity = activity;
        this.accountsCombined = accountsCombined;
        this.loginMethod = loginMethod;
    }

    /**
     * A transport failure leaves the UI as it is: the progress dialog stays up and the sign-in
     * item keeps its state.
     */
    @Override
    public final void b(j10.b_2<Void> call, Throwable th) {
    }

    @Override
    public final void d(j10.b_2<Void> call, y_2<Void> response) {
        // When response.a() is true, the merged user is fetched next. GetUserCallback finishes the
        // login.
        if (response.a()) {
            activity.setMenuItemEnabled(activity.signInMenuItem, true);
            activity.restApi.getUser(null).q0(new GetUserCallback(this));
        } else {
            activity.dismissProgressDialog();
            activity.setMenuItemEnabled(activity.signInMenuItem, true);
            // Facebook only shows a toast. Email also restores the login form and its error text.
            // Google uses the shared Google failure path. Any other method only hides the progress
            // dialog.
            if (loginMethod == RegisterActivity.LoginMethod.FB) {
                activity.showToast(activity.getString(R.string.combine_with_account_failed));
            } else if (loginMethod == RegisterActivity.LoginMethod.EMAIL) {
                activity.showToast(activity.getString(R.string.combine_with_account_failed));
                activity.loginLayout.setVisibility(View.VISIBLE);
                activity.signingInLayout.setVisibility(View.GONE);
                activity.errorTextView.setVisibility(View.VISIBLE);
                activity.setMenuItemEnabled(activity.signInMenuItem, true);
            } else if (loginMethod == RegisterActivity.LoginMethod.GOOGLE) {
                activity.onGoogleLoginFailed();
            }
        }
    }
}
