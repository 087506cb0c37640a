package com.soltator.settings;

import j10.b_2;
import j10.d_2;
import j10.y_2;

import soltator.web.app.R;

/**
 * The answer to the delete-user request: a success shows the deleted confirmation, anything else
 * the error message.
 */
public final class DeleteUserCallback implements d_2<Void> {
    public final DeleteAccountActivity activity;

    public DeleteUserCallback(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(b_2<Void> call, y_2<Void> response) {
        if (response.a()) {
            activity.restartWithStep(DeleteAccountActivity.Step.SHOW_ACCOUNT_DELETED_CONFIRMATION, null);
        } else {
            onFailure();
        }
    }

    @Override
    public final void b(b_2<Void> call, Throwable t) {
        onFailure();
    }

    public final void onFailure() {
        activity.restartWithStep(DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE,
                activity.getString(R.string.something_went_wrong_please_try_again_later));
    }
}
