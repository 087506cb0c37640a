package com.soltator.activities;

import com.soltator.restmanager.vivinomodels.UserBackend;

import j10.y_2;

import app.misc.ProfileOnboarding;

import soltator.web.app.R;

/**
 * Loads the user after a merge and hands it to the activity, or shows an error.
 */
public final class GetUserCallback implements j10.d_2<UserBackend> {
    private final WelcomebackActivity.MergeAccountCallback mergeCallback;

    public GetUserCallback(WelcomebackActivity.MergeAccountCallback mergeCallback) {
        this.mergeCallback = mergeCallback;
    }

    @Override
    public final void b(j10.b_2<UserBackend> call, Throwable th) {
        // No response at all is reported as a connectivity problem, the same as the fall-through
        // case below.
        WelcomebackActivity activity = mergeCallback.activity;
        activity.showErrorMessage(activity.getString(R.string.try_again_when_you_are_online));
        activity.showToast(activity.getString(R.string.networkconnectivity_title));
    }

    @Override
    public final void d(j10.b_2<UserBackend> call, y_2<UserBackend> response) {
        WelcomebackActivity activity = mergeCallback.activity;
        if (response.a()) {
            // Must be copied before onUserLoaded, which reads this flag to decide whether to wipe
            // local data.
            activity.accountsCombined = mergeCallback.accountsCombined;
            UserBackend user = response.b;
            // An id of 0 or less is treated as a failed login, not as a loaded user.
            if (user.getId() > 0L) {
                activity.onUserLoaded(user);
                // Cleared only after a real user has been loaded.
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
