// Stands in for kotlinx.coroutines.android's obfuscated main dispatcher holder: a is Dispatchers.Main.
package bv

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object k_2 {
    @JvmField
    val a: MainCoroutineDispatcher = Dispatchers.Main
}
