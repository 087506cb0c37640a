/*
 * Cancel handler that ends the delete-account flow: any cancellation of its dialog finishes the
 * owning DeleteAccountActivity, with no analytics or network call.
 */
package app.settings.handlers;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class DeleteAccountCancelListener implements DialogInterface.OnCancelListener {

    public final DeleteAccountActivity activity;

    public DeleteAccountCancelListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
