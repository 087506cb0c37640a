// Stand-in for the locale library's preference store (the library is not served): the chosen locale
// and whether the app follows the system's, kept in shared preferences.
package pq;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public final class b_2 {
    private final SharedPreferences preferences;
    private final Locale defaultLocale;

    public b_2(Context context, Locale defaultLocale) {
        this.preferences = context.getSharedPreferences("locale_store", Context.MODE_PRIVATE);
        this.defaultLocale = defaultLocale;
    }

    public Locale getLocale() {
        String language = preferences.getString("language", null);
        if (language == null) {
            return defaultLocale;
        }
        return new Locale(language, preferences.getString("country", ""));
    }

    /** Keeps the locale the app shows. */
    public void c(Locale locale) {
        preferences.edit().putString("language", locale.getLanguage()).putString("country", locale.getCountry()).apply();
    }

    /** Whether the app follows the system's locale. */
    public boolean a() {
        return preferences.getBoolean("follow_system", false);
    }

    public void b(boolean followSystem) {
        preferences.edit().putBoolean("follow_system", followSystem).apply();
    }
}
