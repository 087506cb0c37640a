/*
 * Turns the outcome of the account deletion request into the next step of the deletion screen. A
 * 2xx reply restarts the screen on the confirmation step. Any other reply, or a failed call,
 * restarts it on the error step.
 */
package com.soltator.settings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * The answer to the delete-user request: a success shows the deleted confirmation, anything else
 * the error message.
 */
public final class DeleteUserCallback implements Callback<Void> {
    public final DeleteAccountActivity activity;

    public DeleteUserCallback(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {
        // isSuccessful is true only for codes 200–299, so a 404 or 500 takes the error path.
        if (response.isSuccessful()) {
            activity.restartWithStep(DeleteAccountActivity.Step.SHOW_ACCOUNT_DELETED_CONFIRMATION, null);
        } else {
            onFailure();
        }
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
        onFailure();
    }

    /**
     * Both failure paths end here, so they show the same generic message; the Throwable is not
     * used.
     */
    public final void onFailure() {
        activity.restartWithStep(DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE,
                activity.getString(R.string.something_went_wrong_please_try_again_later));
    }
}
