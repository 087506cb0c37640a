/*
 * Refreshes the social account rows of the settings fragment when a stored account id changes. The
 * Facebook, Twitter and Google keys each call their own update method, and other keys do nothing.
 */
package app.settings.handlers;

import android.content.SharedPreferences;
import android.util.Log;

import com.soltator.settings.SettingsFragment2;

public final class SettingsFragmentPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SettingsFragment2 fragment;

    public SettingsFragmentPrefsListener(SettingsFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        try {
            if ("facebook_user_id".equals(key)) {
                this.fragment.updateFacebookState();
            } else if ("twitter_user_name".equals(key)) {
                this.fragment.updateTwitterState();
            } else if ("googleplus_user_id".equals(key)) {
                this.fragment.updateGoogleState();
            }
        } catch (NullPointerException e) {
            // A NullPointerException from an update is only logged, so it does not escape the
            // change callback.
            Log.e("SettingsFragment", "Exception: " + e);
        }
    }
}
