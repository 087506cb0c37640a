// Stands in for kotlinx.coroutines' obfuscated Dispatchers, handing on to kotlinx.coroutines.Dispatchers: a is Default, b is IO.
package wu

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object l0_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default

    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
