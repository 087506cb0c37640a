/*
 * Maps each s1.c_2 entry to a Locale via h_2.y1, building a LocaleList for a span or a paint.
 */
package app.text

import android.os.LocaleList
import android.text.style.LocaleSpan
import dt.h_2

object LocaleSpans {
    fun createLocaleSpan(localeList: s1.c_2): Any {
        return LocaleSpan(LocaleList(*localeList.map { h_2.y1(it) }.toTypedArray()))
    }

    fun applyTextLocales(textPaint: t1.c_2, localeList: s1.c_2) {
        textPaint.setTextLocales(LocaleList(*localeList.map { h_2.y1(it) }.toTypedArray()))
    }
}
