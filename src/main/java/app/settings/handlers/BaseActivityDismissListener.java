/*
 * Dialog dismiss handler shared by two screens, where the kind fixed at construction picks the
 * action: kind 0 finishes a DeleteAccountActivity, and any other kind sends a back press to an
 * EditWineSearchActivity.
 */
package app.settings.handlers;

import android.content.DialogInterface;

import com.soltator.activities.BaseActivity;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.ralvatix.activities.EditWineSearchActivity;

public final class BaseActivityDismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final BaseActivity activity;

    public BaseActivityDismissListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The activity must match the kind, because a mismatched pair fails with
        // ClassCastException when the dialog is dismissed.
        switch (kind) {
            case 0:
                ((DeleteAccountActivity)activity).finish();
                break;
            default:
                ((EditWineSearchActivity)activity).onBackPressed();
                break;
        }
    }
}
