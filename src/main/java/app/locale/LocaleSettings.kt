/*
 * Declares how to read and change a Locale, plus a flag that records whether it was set.
 */
package app.locale

import java.util.Locale

interface LocaleSettings {
    val locale: Locale
    fun isLocaleSet(): Boolean
    fun setLocaleSet(localeSet: Boolean)
    fun setLocale(locale: Locale)
}
