/*
 * Handles the confirm button of the account-deletion dialog, where the typed word must match
 * DELETE before anything is sent. A match is tracked in analytics and, when the device is online,
 * queues an asynchronous deleteUser request for the current user, whose result goes to
 * DeleteUserCallback. Every other path restarts the activity on its error step with a message
 * instead.
 */
package app.settings.handlers;

import app.http.AccountSession;

import android.content.DialogInterface;
import android.widget.EditText;


import app.analytics.event.Analytics;

import com.soltator.CoreApplication;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.DeleteUserCallback;

import network.NetworkUtils;

import soltator.web.app.R;

public final class DeleteAccountConfirmListener implements DialogInterface.OnClickListener {

    public final DeleteAccountActivity activity;
    public final EditText confirmInput;

    public DeleteAccountConfirmListener(DeleteAccountActivity activity, EditText confirmInput) {
        this.activity = activity;
        this.confirmInput = confirmInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DeleteAccountActivity.Step errorStep = DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE;
        // The match ignores case, so "delete" and "Delete" pass, but the text is not trimmed, so a
        // trailing space makes it fail.
        if ("DELETE".equalsIgnoreCase(confirmInput.getText().toString())) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Delete", "Banner", "Account deletion confirmation");
            if (NetworkUtils.isOnline()) {
                AccountSession.getInstance().getApiService().deleteUser(CoreApplication.getCurrentUserId()).enqueue(new DeleteUserCallback(activity));
            } else {
                activity.restartWithStep(errorStep, activity.getString(R.string.please_make_sure_you_are_online));
            }
        } else {
            // The word is passed as a format argument so the message shows exactly what to type.
            activity.restartWithStep(errorStep,
                    activity.getString(R.string.it_seems_like_you_mistyped_the_word_if_you_want_to_delete_your_account_type_x,
                    "DELETE"));
        }
    }
}
