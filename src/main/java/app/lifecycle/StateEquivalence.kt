package app.lifecycle

import com.tinder.scarlet.Lifecycle

// isEquivalentTo as a function value, used by the first distinct filter.
object StateEquivalence : (Lifecycle.State, Lifecycle.State) -> Boolean {
    /**
     * Two c_3 states count as equal even when their contents differ, so only the first one of a
     * run gets through.
     */
    override fun invoke(p1: Lifecycle.State, p2: Lifecycle.State): Boolean =
        with(IntArrayMath) { p1.isEquivalentTo(p2) }
}
