/*
 * Adapts a two-argument lambda to qr.b_2, whose a simply calls it.
 */
package app.lifecycle

class EqualityPredicate<T>(private val predicate: (T, T) -> Boolean) :
    qr.b_2<T, T> {
    override fun a(t1: T, t2: T): Boolean {
        return predicate(t1, t2)
    }
}
