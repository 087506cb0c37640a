/*
 * When a signed-in user changes the localeCode preference, applies the new locale and rebuilds the
 * screen. The code is split on an underscore into a language and an optional region. The language
 * is queued to the server as the language setting, and the locale is applied through
 * LocaleProvider. The listener then drops deep-link data on MainActivity, clears the
 * AdventureRepository entries, dispatches a GlobalCartFetchWorker, and recreates the activity
 * last.
 */
package app.settings.handlers;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.workers.UpdateSettingsWorker;

import app.pritaro.AdventureRepository;

import cart.GlobalCartFetchWorker;

import dagger.hilt.android.EntryPointAccessors;
import services.AppComponent;

import app.locale.LocaleProvider;

import java.util.Locale;

public final class  LocaleChangeRecreateListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String TAG = LocaleChangeRecreateListener.class.getSimpleName();

    public final AppCompatActivity activity;

    public LocaleChangeRecreateListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
        // Signed-out users, with an id of 0 or less, change nothing here.
        if ("localeCode".equals(key) && CoreApplication.getCurrentUserId() > 0) {
            // Falls back to the device language when the key has no value.
            String localeCode = prefs.getString(key, Locale.getDefault().getLanguage());

            // For example, "pt_BR" gives ["pt", "BR"] and "en" gives ["en"]; only the first part
            // goes to the server.
            final String[] strings = localeCode.split("_");

            UpdateSettingsWorker.enqueueSetting("language", strings[0]);

            // Any other part count, such as three parts, is treated as a language only.
            if (strings.length == 2) {
                new Locale.Builder().setLanguage(strings[0]).setRegion(strings[1]);

                LocaleProvider localeProvider = LocaleProvider.getInstance();
                localeProvider.setLocale(activity, strings[0], strings[1]);
            } else {
                LocaleProvider localeProvider = LocaleProvider.getInstance();
                localeProvider.setLanguage(activity, strings[0]);
            }

            // Recreating keeps the same intent, so clearing its data stops the rebuilt
            // MainActivity from seeing the old link again.
            if (this.activity instanceof MainActivity && this.activity.getIntent().getData() != null) {
                this.activity.getIntent().setData(null);
            }

            AdventureRepository repository = AdventureRepository.getInstance();
            // The repository is locked while it is cleared, so other code that synchronizes on it
            // never sees a half-cleared list.
            synchronized (repository) {
                repository.entries.clear();
            }
            ((AppComponent) EntryPointAccessors.fromApplication(activity.getApplicationContext(), AppComponent.class)).getActionDispatcher().dispatch(new GlobalCartFetchWorker());

            Log.w(TAG, "This will fuck with any test as they do not expect the activity to get re-created.");
            activity.recreate();
        }
    }
}
