/*
 * Handles the user fetch that follows a successful account merge. On an HTTP success it copies the
 * merge's accountsCombined flag onto the activity. If the returned user has a positive id, it
 * hands the user to onUserLoaded and turns profile onboarding off. A successful reply with an id
 * of zero or less is shown as a wrong password. A transport failure or non-success status shows
 * the offline message and a connectivity toast.
 */
package com.soltator.activities;

import com.soltator.restmanager.vivinomodels.UserBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.misc.ProfileOnboarding;

import soltator.web.app.R;

public final class GetUserCallback implements Callback<UserBackend> {
    private final WelcomebackActivity.MergeAccountCallback mergeCallback;

    public GetUserCallback(WelcomebackActivity.MergeAccountCallback mergeCallback) {
        this.mergeCallback = mergeCallback;
    }

    @Override
    public final void onFailure(Call<UserBackend> call, Throwable th) {
        WelcomebackActivity activity = mergeCallback.activity;
        activity.showErrorMessage(activity.getString(R.string.try_again_when_you_are_online));
        activity.showToast(activity.getString(R.string.networkconnectivity_title));
    }

    @Override
    public final void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
        WelcomebackActivity activity = mergeCallback.activity;
        if (response.isSuccessful()) {
            // Set before onUserLoaded, which reads this flag to decide whether local data is wiped
            // first.
            activity.accountsCombined = mergeCallback.accountsCombined;
            UserBackend user = response.body();
            if (user.getId() > 0L) {
                activity.onUserLoaded(user);
                ProfileOnboarding.profileOnboardingEnabled = false;
                return;
            }
            activity.showErrorMessage(activity.getString(R.string.the_password_is_not_correct));
            activity.showToast(activity.getString(R.string.login_failed));
            return;
        }
        activity.showErrorMessage(activity.getString(R.string.try_again_when_you_are_online));
        activity.showToast(activity.getString(R.string.networkconnectivity_title));
    }
}
