/*
 * Reads the holder state's current value each time it is called.
 */
package app.text2

import kotlin.jvm.internal.Lambda

class ValueGetterLambda(val holder: ComponentHolder):
    Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return holder.state.currentValue
    }
}
