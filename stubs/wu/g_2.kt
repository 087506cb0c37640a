// Stands in for kotlinx.coroutines' obfuscated coroutine builders, handing on to launch and withContext.
package wu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object g_2 {
    /** launch */
    fun a(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /** launch, as Java callers give it: context, start ordinal, block, and the mask of defaults used */
    @JvmStatic
    fun a(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
            if (mask and 2 != 0) CoroutineStart.DEFAULT else CoroutineStart.values()[start], block)

    /** withContext */
    suspend fun <T> d(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)
}
