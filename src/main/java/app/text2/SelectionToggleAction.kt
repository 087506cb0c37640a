/*
 * Requests focus through TextFieldFocus with the inverse of reversed, then reports the action as
 * handled by returning true.
 */
package app.text2

import focus.FocusRequestHandle
import kotlin.jvm.internal.Lambda

class SelectionToggleAction(val state: TopListsDetailsFragmentComponent, val scope: FocusRequestHandle, val reversed: Boolean) :
    Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        TextFieldFocus.requestFocus(state, scope, !reversed)
        return true
    }
}
