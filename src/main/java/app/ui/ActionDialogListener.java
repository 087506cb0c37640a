/*
 * Dialog click handler whose actionId picks the screen it acts on: it casts the stored activity to
 * the screen type that goes with that id and runs that screen's action. The id and the activity
 * given to the constructor must therefore match, or the cast throws ClassCastException. Ids 0 to 3
 * each map to one screen, and the button index passed to onClick is ignored.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import app.analytics.event.Analytics;
import app.browse.VintageDeepLinkActivity;
import app.misc.FacebookPermissions;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.NewProfileActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.LogoutActivity;

public final class ActionDialogListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final BaseActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.actionId) {
            case 0: {
                DialogHostActivity activity = (DialogHostActivity)this.activity;
                // Logs the banner dismissal, records the not-now choice, then closes the screen
                // with its exit transition.
                activity.eventTracker.logEvent(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Not now", "Banner", "Welcome back");
                FacebookPermissions.onNotNow(activity);
                activity.supportFinishAfterTransition();
                return;
            }
            case 1: {
                ((NewProfileActivity)this.activity).doneMenuItem.setEnabled(true);
                return;
            }
            case 2: {
                SplashActivity splashActivity = (SplashActivity)this.activity;
                // Clears the launch intent's data URI, so proceed sees an intent with no data.
                if (splashActivity.getIntent().getData() != null) {
                    splashActivity.getIntent().setData(null);
                }
                splashActivity.proceed();
                return;
            }
            case 3: {
                VintageDeepLinkActivity vintageDeepLinkActivity = (VintageDeepLinkActivity)this.activity;
                vintageDeepLinkActivity.onBackPressed();
                return;
            }
            // Every id other than 0 to 3, not only 4, lands here. It clears all stored
            // preferences, starts the logout screen with the sign-out extra set to true, then
            // finishes the current screen.
            default: {
                final DeleteAccountActivity deleteAccountActivity = (DeleteAccountActivity)this.activity;
                deleteAccountActivity.preferences.edit().clear().apply();
                final Intent intent = new Intent(deleteAccountActivity, LogoutActivity.class);
                intent.putExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", true);
                deleteAccountActivity.startActivity(intent);
                deleteAccountActivity.finish();
                return;
            }
        }
    }

    public ActionDialogListener(BaseActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }
}
