package com.facebook.login;

import android.content.DialogInterface;
import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.activities.ChangePasswordActivity;
import com.soltator.activities.MainActivity2;

import app.analytics.event.Analytics;
import app.ui.DialogHostActivity;

import soltator.web.app.R;

/**
 * Dialog button handlers of the app's screens; the action picks the handler for the given target.
 */
public final class a_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int action;

    public a_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 3: {
                // A returning user who signed in by magic link agrees to set a new password.
                DialogHostActivity activity = (DialogHostActivity) target;
                activity.eventTracker.logEvent(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Yes", "Banner", "Welcome back");
                activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
                activity.supportFinishAfterTransition();
                break;
            }
            case 4: {
                // The dark mode prompt's OK stores the picked mode and applies it.
                MainActivity2 activity = (MainActivity2) target;
                String[] modes = activity.getResources().getStringArray(R.array.pref_dark_mode_entries_values);
                CoreApplication.instance.getWineListPreferences().edit()
                        .putString("pref_key_dark_mode", modes[activity.viewModel.retryCount]).apply();
                dialog.dismiss();
                CoreApplication.applyDarkModePreference();
                break;
            }
            default:
                break;
        }
    }
}
