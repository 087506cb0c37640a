/*
 * Replaces the value with the styled text's plain string and puts a collapsed cursor at its end,
 * so "abc" gives 3..3; it returns true.
 */
package app.text2

import kotlin.jvm.internal.Lambda
import ranges.TextRanges
import textinput.EditorValue
import ui.text.StyledText

class TextChangeCallback(val callback: (EditorValue) -> Unit):
    Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        val text = (arg as StyledText).text
        val length = text.length
        callback.invoke(EditorValue(text, TextRanges.create(length, length)))
        return true
    }
}
