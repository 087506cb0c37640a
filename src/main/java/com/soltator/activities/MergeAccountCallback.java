/*
 * Handles the reply to the account-merge request that RegisterActivity.mergeAccount enqueues. A
 * successful reply starts a user fetch through UserBackendCallback, which reads this object's
 * activity and merge flag and calls its failure handler. Network errors, error replies and a
 * failed user fetch all end in onMergeFailed.
 */
package com.soltator.activities;

import android.view.View;

import services.ServiceLocator;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Callback for the merge-user request; loads the user when the merge succeeds.
 */
public final class MergeAccountCallback implements Callback<Void> {

    public final RegisterActivity activity;
    public final boolean merge;
    public final RegisterActivity.LoginMethod loginMethod;

    public MergeAccountCallback(RegisterActivity activity, boolean merge, RegisterActivity.LoginMethod loginMethod)
    {
        this.activity = activity;
        this.merge = merge;
        this.loginMethod = loginMethod;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t)
    {
        onMergeFailed();
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response)
    {
        if (response.isSuccessful())
        {
            // Load user here.
            activity.restApi.getUser(null).enqueue(new UserBackendCallback(this));
        }
        else
        {
            // The error body, when it parses, only supplies the toast text; the failure handling
            // below runs either way.
            ErrorResponse errorResponse = ServiceLocator.parseError(response);
            if (errorResponse != null && errorResponse.getError() != null)
            {
                CoreApplication.showToast(errorResponse.getError().getMessage());
            }

            onMergeFailed();
        }
    }

    /**
     * Shared failure path, also called by UserBackendCallback. It hides both progress indicators.
     * For Google it defers to onGoogleLoginFailed, which stays silent once a social login has
     * started. A null login method only hides the indicators.
     */
    public final void onMergeFailed() {
        activity.dismissProgressDialog();
        activity.progressBar.setVisibility(View.GONE);
        if (loginMethod == RegisterActivity.LoginMethod.FB)
        {
            activity.showToast(activity.getString(R.string.combine_with_account_failed));
        }
        else if (loginMethod == RegisterActivity.LoginMethod.EMAIL)
        {
            activity.showToast(activity.getString(R.string.combine_with_account_failed));
        }
        else if (loginMethod == RegisterActivity.LoginMethod.GOOGLE)
        {
            activity.onGoogleLoginFailed();
        }
    }

}
