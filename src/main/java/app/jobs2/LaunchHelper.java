package app.jobs2;

import android.app.Activity;
import android.content.Intent;

import com.soltator.activities.MainActivity;
import com.soltator.activities.SplashActivity;

/**
 * Leaves the start screen for the home screen at once, skipping the start-up steps still pending.
 */
public final class LaunchHelper {
    private LaunchHelper() {
    }

    /** Opens the home screen; with a deep link, the launch intent's data goes with it. */
    public static void launch(Activity activity, boolean deepLink) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (deepLink) {
            intent.setData(activity.getIntent().getData());
        }
        intent.addFlags(SplashActivity.DEFAULT_FLAGS);
        activity.startActivity(intent);
        activity.finish();
    }
}
