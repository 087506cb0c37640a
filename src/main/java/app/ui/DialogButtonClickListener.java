/*
 * Dialog button listener whose action code picks both the activity type and the effect: 0 and 1
 * call handleDialogAction on the main or sign-in activity, 2 finishes the delete-account screen,
 * and any other value dismisses the dialog and finishes the restore-data screen.
 */
package app.ui;

import android.content.DialogInterface;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.MainActivity2;
import com.soltator.activities.SignInActivity;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.RestoreDataActivity;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BaseActivity activity;

    public DialogButtonClickListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each case casts the held activity, so an activity that does not match its action code
        // throws ClassCastException here.
        switch (action) {
            case 0:
                ((MainActivity2) activity).handleDialogAction();
                break;
            case 1:
                SignInActivity signInActivity = (SignInActivity) activity;
                signInActivity.handleDialogAction();
                break;
            case 2:
                ((DeleteAccountActivity) activity).finish();
                break;
            default:
                RestoreDataActivity restoreDataActivity = (RestoreDataActivity) activity;
                dialog.dismiss();
                restoreDataActivity.finish();
                break;
        }
    }
}
