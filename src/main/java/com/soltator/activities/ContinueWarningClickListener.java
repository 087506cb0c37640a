/*
 * Shows a second, non-cancelable warning when the first dialog's button is clicked, and only its
 * OK button lets startup go on. OK logs the "User-no" result, hands the activity's preferences,
 * the "check_oauth_chaos_registered" key and false to b_2.m, clears checkPending and calls
 * continueStartup.
 */
package com.soltator.activities;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import app.analytics.event.Analytics;

import soltator.web.app.R;

public final class ContinueWarningClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    @Override
    public final void onClick(DialogInterface warningDialog, int i) {
        // The first warning is closed before the second is built, so only one dialog is on screen
        // at a time.
        warningDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.continue_warning);
        // With cancel disabled, back or an outside tap can't close this dialog, so the OK handler
        // is the only path that reaches continueStartup.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int i) {
                activity.eventTracker.track(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Unregistered", "result", "User-no");
                dialog.dismiss();
                android.support.v4.media.b_2.m(activity.preferences, "check_oauth_chaos_registered", false);
                activity.checkPending = false;
                activity.continueStartup();
            }
        });
        builder.create().show();
    }

    public ContinueWarningClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
