package entrypoints;

import android.content.SharedPreferences;

/**
 * Entry point of the application component that hands out the app's shared preferences.
 */
public interface AnalyticsTracker {
    SharedPreferences getPreferences();
}
