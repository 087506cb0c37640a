/*
 * Reacts to changes of the localeCode preference on the profile screen by applying the new locale
 * and recreating the activity; changes to any other key are ignored.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;

import com.soltator.activities.NewProfileActivity;

import app.locale.LocaleProvider;

public final class LocaleChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final NewProfileActivity activity;

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s) {
        final Activity activity = this.activity;
        if ("localeCode".equals(s)) {
            // Locale codes are either "language" or "language_country"
            final String[] parts = sharedPreferences.getString("localeCode", "en").split("_");
            if (parts.length == 2) {
                LocaleProvider.getInstance().setLocale(activity, parts[0], parts[1]);
            } else {
                LocaleProvider.getInstance().setLanguage(activity, parts[0]);
            }
            // Recreating rebuilds the activity under the newly set locale.
            activity.recreate();
        }
    }

    public LocaleChangeListener(final NewProfileActivity activity) {
        this.activity = activity;
    }
}
