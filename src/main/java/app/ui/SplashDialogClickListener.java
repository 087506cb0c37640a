/*
 * Dialog button handler on the splash screen. Variant 0 calls LaunchHelper.launch with the
 * activity and whether its launch intent carries data. Any other variant continues startup and
 * dismisses the dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import app.jobs2.LaunchHelper;
import com.soltator.activities.SplashActivity;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final SplashActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            default: {
                SplashActivity splashActivity = this.activity;
                splashActivity.continueStartup();
                dialogInterface.dismiss();
                return;
            }
            // Case 0 falls through to the launch after the switch, and this path does not dismiss
            // the dialog.
            case 0: 
        }
        Activity context = this.activity;
        LaunchHelper.launch(context, context.getIntent().getData() != null);
    }

    public SplashDialogClickListener(SplashActivity splashActivity, int variant) {
        this.variant = variant;
        this.activity = splashActivity;
    }
}
