// Stands in for Kotlin's obfuscated CoroutineContext.
package cv

typealias c_2 = kotlin.coroutines.CoroutineContext
