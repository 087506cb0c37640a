/*
 * Appends the state's layout result value to the given mutable list and returns true, or returns
 * false and leaves the list untouched when there is no layout result.
 */
package app.text2

import kotlin.jvm.internal.Lambda

class ListAppendLambda(val state: TopListsDetailsFragmentComponent):
    Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        val list = arg as MutableList<Any?>
        val layoutResult = state.layoutResult
        if (layoutResult != null) {
            val value = layoutResult.value
            list.add(value)
            return true
        } else {
            return false
        }
    }
}
