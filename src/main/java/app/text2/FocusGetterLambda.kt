/*
 * Returns the holder state's current layout result each time it is called.
 */
package app.text2

import kotlin.jvm.internal.Lambda

class FocusGetterLambda(val holder: ComponentHolder):
    Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return holder.state.layoutResult
    }
}
