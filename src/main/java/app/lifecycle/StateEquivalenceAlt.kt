package app.lifecycle

import com.tinder.scarlet.Lifecycle

// isEquivalentTo as a function value, used by the distinct filter after throttling.
object StateEquivalenceAlt : (Lifecycle.State, Lifecycle.State) -> Boolean {
    /**
     * This is a separate object from StateEquivalence, giving each filter its own instance.
     */
    override fun invoke(p1: Lifecycle.State, p2: Lifecycle.State): Boolean =
        with(IntArrayMath) { p1.isEquivalentTo(p2) }
}
