/*
 * Chooses a content language from the set stored under PREF_KEY_BING_SUPPORTED_LANGUAGES.
 * pickLanguage prefers the device's first system locale and then LocaleProvider's language, and
 * isLanguageAvailable compares a language against that pick.
 */
package app.misc;

import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import com.soltator.CoreApplication;

import java.util.Set;

import app.locale.LocaleProvider;

public final class LanguageUtils {
	public static class LanguageBase {}

	public final static class LanguageOption extends LanguageBase {
		public String languageCode;
		public String countryCode;
		public String displayName;
	}

	public static Set<String> getSupportedLanguages() {
		return CoreApplication.instance.getWineListPreferences().getStringSet("PREF_KEY_BING_SUPPORTED_LANGUAGES", null);
	}

	public static String pickLanguage(Set<String> supported) {
		if (supported != null) {
			LocaleList sysLocales = Resources.getSystem().getConfiguration().getLocales();
			String lang = sysLocales != null && !sysLocales.isEmpty() ? sysLocales.get(0).getLanguage() : null;
			if (lang != null) {
				if (supported.contains(lang)) {
					return lang;
				} else {
					for (String ss : supported) {
						// With no exact match, the first supported regional variant wins, e.g.
						// system language "zh" matches "zh-Hant"; the set's iteration order
						// decides between several variants.
						if (ss.contains("-") && ss.startsWith(lang + "-")) {
							return ss;
						}
					}
				}
			}
			String def = LocaleProvider.getInstance().getLanguage();
			if (supported.contains(def)) {
				return def;
			}
		}
		return null;
	}

	/**
	 * True only for a non-empty, supported language that is not pickLanguage's choice, so a null
	 * set or the default language gives false.
	 */
	public static boolean isLanguageAvailable(Set<String> languages, String language) {
		return !TextUtils.isEmpty(language) && languages != null && languages.contains(language) && !language.equals(pickLanguage(languages));
	}
}
