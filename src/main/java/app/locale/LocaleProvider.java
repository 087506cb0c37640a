package app.locale;

import android.content.Context;

import java.util.Locale;

import javax.inject.Provider;

/**
 * The locale the app shows, kept by the locale library (oq.a_2): read it here, or change it for
 * a language and country.
 */
public final class LocaleProvider {

    private static final LocaleProvider INSTANCE = new LocaleProvider();

    /** The provider, for callers that ask it lazily. */
    public static final Provider<LocaleProvider> instance = LocaleProvider::getInstance;

    private LocaleProvider() {
    }

    public static LocaleProvider getInstance() {
        return INSTANCE;
    }

    public static LocaleProvider get() {
        return INSTANCE;
    }

    public Locale getLocale() {
        return oq.a_2.a().c();
    }

    /** The language code, such as "en". */
    public String getLanguage() {
        return getLocale().getLanguage();
    }

    public String getLanguageCode() {
        return getLanguage();
    }

    /** The locale as a tag such as "en-US", or the language alone when it names no country. */
    public String getLocaleTag() {
        return getLocale().toLanguageTag();
    }

    public void setLocale(Context context, String language, String country) {
        oq.a_2.a().f(context, language, country);
    }

    public void setLanguage(Context context, String language) {
        oq.a_2.a().e(context, language);
    }

    public void applyLocale(Context context, String language, String country) {
        setLocale(context, language, country);
    }

    public void applyLanguage(Context context, String language) {
        setLanguage(context, language);
    }
}
