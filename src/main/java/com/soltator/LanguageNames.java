/*
 * Maps language codes to string resources holding their display names, and reads the device's
 * system language. getLanguageName normalizes a code such as "pt_br" to "pt_BR" before the lookup
 * and falls back to the English name for any unknown code.
 */
package com.soltator;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

public final class LanguageNames {

    public static final List<String> countryCodes = Arrays.asList("us", "lr", "uk", "gb");
    public static final List<String> problemDevices = Arrays.asList("GT-S5360", "GT-S6802", "GT-S5830C", "GT-S5830I", "DROID2", "GLOBAL", "XT557", "Desire HD", "GT-I9000", "ADR6350", "Mi-One Plus", "SGH-T989", "GT-I9001", "GT-S5570", "XT621", "GT-S6102B", "GT-S6102");
    public static final String logTag = LanguageNames.class.getName();
    /**
     * LinkedHashMap keeps insertion order, so iterating it yields the languages in the order
     * listed below. Keys mix bare language codes with language_REGION pairs, and lookups must
     * match them exactly.
     */
    public static final LinkedHashMap<String, Integer> languageResources = new LinkedHashMap<>();

    static {
        languageResources.put("en", R.string.language_english);
        languageResources.put("fr_FR", R.string.language_french);
        languageResources.put("de_DE", R.string.language_german);
        languageResources.put("it_IT", R.string.language_italian);
        languageResources.put("pt_BR", R.string.language_portuguese);
        languageResources.put("es", R.string.language_spanish);
        languageResources.put("ca_ES", R.string.language_catalan);
        languageResources.put("tr", R.string.language_turkish);
        languageResources.put("ro_RO", R.string.language_romanian);
        languageResources.put("da_DK", R.string.language_danish);
        languageResources.put("ja", R.string.language_japanese);
        languageResources.put("nl_NL", R.string.language_dutch);
        languageResources.put("zh_CN", R.string.language_chinese);
        languageResources.put("zh_HK", R.string.language_chinese_hk);
        languageResources.put("ru_RU", R.string.language_russian);
        languageResources.put("sv_SE", R.string.language_swedish);
        languageResources.put("pl", R.string.language_polish);
    }

    /**
     * Reads the first locale of the system Resources configuration, not the app's own. It falls
     * back to Locale.getDefault() when that locale is null or has an empty language. Any exception
     * is logged and the default locale is used instead. Both paths pass the language through
     * p4.y_2.O.
     */
    public static String getSystemLanguage() {
        String language;
        try {
            Locale locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
            if (locale == null || TextUtils.isEmpty(locale.getLanguage())) {
                locale = Locale.getDefault();
            }
            language = p4.y_2.O(locale.getLanguage());
        } catch (Exception e) {
            Log.e(logTag, "E : " + e);
            language = p4.y_2.O(Locale.getDefault().getLanguage());
        }
        return language;
    }

    public static String getLanguageName(Context context, String language) {
        String region;
        // Only the first two underscore-separated parts are kept and the second is upper-cased, so
        // "zh_hk" becomes "zh_HK". A code without an underscore is looked up unchanged.
        if (language.contains("_")) {
            String[] strs = language.split("_");
            String firstPart = strs[0];
            String secondPart = strs[1];
            region = firstPart + "_" + secondPart.toUpperCase();
        } else {
            region = language;
        }
        // A code missing from the map, such as "ko" or "es_MX", yields the English name rather
        // than null.
        if (languageResources.containsKey(region)) {
            Integer res = languageResources.get(region);
            String str = context.getString(res);
            region = str;
        } else {
            String str = context.getString(R.string.language_english);
            region = str;
        }
        return region;
    }
}
