/*
 * Passes four style fields to typefaceResolver.a and sets the wrapped i_2 over start to end, so
 * text inserted at either edge stays outside.
 */
package app.text

import android.text.Spannable
import m1.o_2
import p1.i_2
import q1.g_2
import t1.e_2

class TypefaceSpanApplier(
    private val spannable: Spannable,
    private val typefaceResolver: e_2,
) : (o_2, Int, Int) -> Unit {
    override fun invoke(spanStyle: o_2, start: Int, end: Int) {
        // Null c, d and e fall back to g_2.y, 0 and 1.
        spannable.setSpan(
            i_2(
                typefaceResolver.a(
                    spanStyle.f,
                    spanStyle.c ?: g_2.y,
                    spanStyle.d?.a ?: 0,
                    spanStyle.e?.a ?: 1,
                )
            ),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
}
