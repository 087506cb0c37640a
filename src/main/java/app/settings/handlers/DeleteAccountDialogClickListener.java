/*
 * Button handler for the first account-deletion dialog, where the type set at construction picks
 * the branch. Type 0 moves the activity on to the CONFIRM step, and any other type records a
 * cancel event and finishes the activity.
 */
package app.settings.handlers;

import android.content.DialogInterface;

import app.analytics.event.Analytics;

import com.soltator.settings.DeleteAccountActivity;

public final class DeleteAccountDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final DeleteAccountActivity activity;

    public DeleteAccountDialogClickListener(DeleteAccountActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                // The message is null because the confirm step shows no error text.
                activity.restartWithStep(DeleteAccountActivity.Step.CONFIRM, null);
                break;
            default:
                Analytics.getInstance()
                        .track(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Cancel", "Banner",
                        "Account deletion confirmation");
                activity.finish();
                break;
        }
    }
}
