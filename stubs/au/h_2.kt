// Stands in for an R8-merged helper class: h is kotlinx.coroutines' CoroutineScope(context), i0 the attribution SDK's logger.
package au

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

object h_2 {
    @JvmStatic
    fun h(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun i0(): Logger = Logger

    /** Logs the attribution SDK's messages. */
    object Logger {
        /** error */
        fun c(message: String, vararg arguments: Any?) {
            Log.e("Adjust", String.format(message, *arguments))
        }
    }
}
