/*
 * Constructing it calls a helper with the application instance, the key "start_main_activity" and
 * true.
 */
package app.checkout.state;

import com.soltator.CoreApplication;

public final class StartMainActivityPreference {
    public StartMainActivityPreference() {
        android.support.v4.media.b_2.n(CoreApplication.instance, "start_main_activity", true);
    }
}
