/*
 * Background task run from the splash screen that tries to restore a logged-out registered user's
 * session. It requests an OAuth token with the session_recovery grant type for the given email.
 * The call uses execute, so it blocks the running thread. On success it tracks the result, clears
 * the check flag, replaces the stored token, initialises the session and resumes the splash steps
 * on the UI thread. Otherwise it tracks a failure, clears sessionRecoveryPending and continues
 * startup.
 */
package app.ui;

import android.util.Log;

import com.google.gson.Gson;
import com.soltator.activities.SplashActivity;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.analytics.event.Analytics;
import crash.CrashReporter;
import app.http.AccountSession;
import app.jobs2.SessionInitializer;
import app.json.JsonHelper;
import retrofit2.Response;

public final class SessionRecoveryTask implements Runnable {
    public final SplashActivity activity;
    public final String email;

    public SessionRecoveryTask(SplashActivity splashActivity, String str) {
        this.activity = splashActivity;
        this.email = str;
    }

    @Override
    public final void run() {
        try {
            CrashReporter.getInstance().log("Identify registered users that was logged out and haven't logged back in yet and recover there previous session - one time only!");
            SoltatorGoRestInterface restInterface = this.activity.restInterface;
            Gson gson = JsonHelper.gson;
            Response<OAuth> response = restInterface.requestOAuthTokenLogin("session_recovery", this.email, "", "YOUR_OAUTH_CLIENT_ID", "YOUR_OAUTH_CLIENT_SECRET").execute();
            // An unsuccessful HTTP response falls through to the failure path below, the same as
            // an exception.
            if (response.isSuccessful()) {
                this.activity.analytics.track(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Registered", "result", "Success", "email", this.email, "grantType", "session_recovery");
                // check_oauth_chaos_registered is set to false only on this success path.
                this.activity.preferences.edit().putBoolean("check_oauth_chaos_registered", false).apply();
                // The old session is logged out before the new token is stored, and
                // SessionInitializer runs only after the new token is in place.
                AccountSession.logout();
                AccountSession.storeToken(response.body());
                new SessionInitializer().initialize();
                // Splash work is resumed on the UI thread. The return skips the failure tracking
                // below.
                this.activity.runOnUiThread(new SplashStepRunnable(this.activity, 1));
                return;
            }
        } catch (Exception e) {
            Log.e("SplashActivity", "Exception: " + e);
            CrashReporter.getInstance().recordException(e);
        }
        // Reached after an unsuccessful response or any exception from the request or the success
        // steps.
        this.activity.analytics.track(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Registered", "result", "Failure", "email", this.email, "grantType", "session_recovery");
        SplashActivity splashActivity = this.activity;
        // Cleared before continueStartup, which is called directly on this task's thread.
        splashActivity.sessionRecoveryPending = false;
        splashActivity.continueStartup();
    }
}
