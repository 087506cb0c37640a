/*
 * Merges the current user on the backend using the given access token, then either restarts the
 * app through the splash screen or reports the error. run() blocks on the network call and on
 * Thread.sleep, so it must run off the main thread. Every UI change is posted with runOnUiThread.
 * Outcomes are logged as APP_LOGIN_FIX events with result Success or Failure.
 */
package com.soltator.activities;

import android.content.Intent;

import app.analytics.event.Analytics;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import retrofit2.Response;

import java.util.concurrent.TimeUnit;

import jobs.OAuthFixJob;

import logging.LogUtil;

import app.misc.FirebaseHelper;

import app.http.AccountSession;

import services.ServiceLocator;

import soltator.web.app.R;

public final class MergeUserRunnable implements Runnable {

    public final String accessToken;
    public final SignInRecoveryActivity activity;

    public MergeUserRunnable(SignInRecoveryActivity activity, String accessToken) {
        this.activity = activity;
        this.accessToken = accessToken;
    }


    @Override
    public final void run() {
        try {
            Response response = AccountSession.getInstance().getRestInterface().mergeUser(this.accessToken, 0).execute();
            if (response.isSuccessful()) {
                this.activity.eventTracker.track(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Registered", "result", "Success");
                new OAuthFixJob().execute();
                TimeUnit unit = TimeUnit.SECONDS;
                FirebaseHelper firebaseHelper = FirebaseHelper.getInstance();
                // The delay is the remote config value oauth_fix_first_update_delay taken as
                // seconds; for example, a value of 3 gives a 3000 ms sleep before the restart.
                long delayMillis = unit.toMillis(firebaseHelper.getLongConfig("oauth_fix_first_update_delay"));
                Thread.sleep(delayMillis);
                // The start_main_activity flag is removed before SplashActivity is relaunched with
                // SPLASH_UPGRADING true. finish() then takes this screen off the back stack.
                CoreApplication.instance.getWineListPreferences().edit().remove("start_main_activity").apply();
                Intent intent = new Intent(this.activity, SplashActivity.class);
                intent.putExtra("SPLASH_UPGRADING", true);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            }
            this.activity.eventTracker.track(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Registered", "result", "Failure");
            // With an error body, the backend's message is shown, falling back to oops_error when
            // parsing gives no error. Without an error body, control falls through to the generic
            // error toast at the end.
            if (response.errorBody() != null) {
                final ErrorResponse errorResponse = ServiceLocator.parseError(response);
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        SignInRecoveryActivity activity = MergeUserRunnable.this.activity;
                        ErrorResponse backendError = errorResponse;
                        String message = backendError != null && backendError.getError() != null ? errorResponse.getError().getMessage()
                                : MergeUserRunnable.this.activity.getString(R.string.oops_error);
                        // 8 is View.GONE, which hides the spinner before the toast appears.
                        activity.progressBar.setVisibility(8);
                        CoreApplication.showToast(message);
                    }
                });
                return;
            }
        } catch (Exception e) {
            // Any exception lands here and logs Failure before the generic error toast, including
            // an interrupted sleep after a merge that already logged Success.
            LogUtil.logError("IOException: ", e, "SignInRecoveryActivity");
            this.activity.eventTracker.track(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Registered", "result", "Failure");
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SignInRecoveryActivity activity = MergeUserRunnable.this.activity;
                String message = activity.getString(R.string.error);
                activity.progressBar.setVisibility(8);
                CoreApplication.showToast(message);
            }
        });
    }
}
