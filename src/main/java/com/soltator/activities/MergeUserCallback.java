package com.soltator.activities;

import app.checkout.state.LoginSuccessEvent;

import com.soltator.CoreApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * The answer to the verify screen's merge request: a merged account finishes the sign-in, a
 * refused or failed one puts the form back into its error state.
 */
public final class MergeUserCallback implements Callback<Void> {
    public final VerifyAccountActivity activity;

    public MergeUserCallback(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            // No longer pending: the login success now takes the screen's finishing branch.
            activity.signInPending = false;
            activity.onEventMainThread(new LoginSuccessEvent());
        } else {
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        CoreApplication.showToast(activity.getString(R.string.combine_with_account_failed));
        activity.resetLoginUi();
    }
}
