/*
 * Background task from the splash screen that either signs in with the recovered email through a
 * password grant and merges the user, or sends the user to sign-in recovery. After a successful
 * token request it reports the merge result to analytics, clears oauthFixPending, sleeps for a
 * remotely configured number of seconds and posts splash step 12 to the UI thread. A failed token
 * request or any exception marks OAuth login as not possible and continues startup directly.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;

import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.concurrent.TimeUnit;

import crash.CrashReporter;
import app.misc.FirebaseHelper;
import app.ui.SplashStepRunnable;
import retrofit2.Response;
import app.analytics.event.Analytics;

public final class SplashSignInTask implements Runnable {
    public final SplashActivity splashActivity;
    public final boolean loginWithPassword;
    public final String email;

    public SplashSignInTask(SplashActivity splashActivity, boolean loginWithPassword, String email) {
        this.splashActivity = splashActivity;
        this.loginWithPassword = loginWithPassword;
        this.email = email;
    }

    @Override
    public final void run() {
        try {
            // The flag is reset before any branch, so it ends up false on every path, including
            // one that throws.
            splashActivity.preferences.edit().putBoolean("check_oauth_chaos_registered", false).apply();
            if (loginWithPassword) {
                SoltatorGoRestInterface restInterface = splashActivity.restInterface;
                Response<OAuth> tokenResponse = restInterface.requestOAuthTokenLogin("password", email, "",
                        "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").execute();
                if (tokenResponse.isSuccessful()) {
                    OAuth oauth = tokenResponse.body();
                    // The merge outcome changes only the analytics result value; success and
                    // failure both go on to the delay and step 12.
                    if (splashActivity.restInterface.mergeUser(oauth.getAccessToken(), 0).execute().isSuccessful()) {
                        splashActivity.analytics.track(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Unregistered",
                                "result", "Success", "email", email, "grantType", "password");
                    } else {
                        splashActivity.analytics.track(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Unregistered",
                                "result", "Failure", "email", email, "grantType", "password");
                    }
                    splashActivity.oauthFixPending = false;
                    // Wait the remotely configured delay before the first update
                    TimeUnit unit = TimeUnit.SECONDS;
                    FirebaseHelper settings = FirebaseHelper.getInstance();
                    // The config value is read as seconds; for example 3 becomes a 3000 ms
                    // blocking sleep, which would freeze the UI if this ran on the UI thread.
                    Thread.sleep(unit.toMillis(settings.getLongConfig("oauth_fix_first_update_delay")));
                    splashActivity.runOnUiThread(new SplashStepRunnable(splashActivity, 12));
                } else {
                    splashActivity.oauthLoginPossible = false;
                    splashActivity.continueStartup();
                }
            } else {
                // Without password login, the email goes to the recovery screen and the splash
                // activity finishes.
                Intent intent = new Intent(splashActivity, SignInRecoveryActivity.class);
                intent.putExtra("recovered_email", email);
                splashActivity.startActivity(intent);
                splashActivity.finish();
            }
        } catch (Exception e) {
            // Exceptions, including an interrupted sleep, are logged and reported but not
            // rethrown. Startup resumes the same way as after a failed token request.
            Log.e("SplashActivity", "Exception: " + e);
            CrashReporter.getInstance().recordException(e);
            splashActivity.oauthLoginPossible = false;
            splashActivity.continueStartup();
        }
    }
}
