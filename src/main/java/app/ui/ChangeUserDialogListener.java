/*
 * Dialog click handler that logs a change-user banner action, then asks the host activity to
 * change to the stored user name with the stored sign-in flag and true as the third argument; the
 * button index is ignored.
 */
package app.ui;

import android.content.DialogInterface;

import app.analytics.event.Analytics;

public final class ChangeUserDialogListener implements DialogInterface.OnClickListener {
    public final DialogHostActivity activity;
    public final String userName;
    public final boolean signInFlag;
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final DialogHostActivity activity = this.activity;
        final String userName = this.userName;
        final boolean signInFlag = this.signInFlag;
        activity.eventTracker.logEvent(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Change User", "Banner", "Change user");
        activity.changeUser(userName, signInFlag, true);
    }
    
    public ChangeUserDialogListener(final DialogHostActivity activity, final String userName, final boolean signInFlag) {
        this.activity = activity;
        this.userName = userName;
        this.signInFlag = signInFlag;
    }
}
