/*
 * Closes the delete-account screen when a dialog attached to it is cancelled, for example by back
 * press, so cancelling the dialog also leaves the flow.
 */
package app.settings.handlers;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class DeleteAccountCancelDialogListener implements DialogInterface.OnCancelListener {

    public final DeleteAccountActivity activity;

    public DeleteAccountCancelDialogListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
