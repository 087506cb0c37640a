/*
 * Handles the user fetch that MergeAccountCallback starts, acting through that callback's activity
 * and failure handler. A 2xx reply with a body hands the user to onUserLoaded and turns off
 * profile onboarding. An empty body, an HTTP error or a network failure goes to onMergeFailed.
 */
package com.soltator.activities;

import android.view.View;

import com.soltator.restmanager.vivinomodels.UserBackend;

import app.misc.ProfileOnboarding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that loads the user after the accounts were merged.
 */
public final class UserBackendCallback implements Callback<UserBackend> {

    public final MergeAccountCallback mergeCallback;

    public UserBackendCallback(MergeAccountCallback mergeCallback) {
        this.mergeCallback = mergeCallback;
    }

    @Override
    public void onFailure(Call<UserBackend> call, Throwable t) {
        mergeCallback.onMergeFailed();
    }

    @Override
    public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
        if (response.isSuccessful() && response.body() != null) {
            // Has to be set before onUserLoaded, which reads it to decide whether to wipe local
            // data.
            mergeCallback.activity.mergeRequested = mergeCallback.merge;
            mergeCallback.activity.progressBar.setVisibility(View.GONE);
            UserBackend user = response.body();
            mergeCallback.activity.onUserLoaded(user);
            ProfileOnboarding.profileOnboardingEnabled = false;
        } else {
            mergeCallback.onMergeFailed();
        }
    }
}
