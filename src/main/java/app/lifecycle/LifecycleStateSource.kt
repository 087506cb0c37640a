package app.lifecycle

import com.tinder.scarlet.Lifecycle

/**
 * A lifecycle backed by a [DistinctStateRelay].
 *
 * [Lifecycle.State.b_2.a] is emitted on creation.
 */
internal class LifecycleStateSource : Lifecycle {
    /**
     * A throttle of 0 turns throttling off, so every distinct state reaches subscribers at once.
     */
    private val relay = DistinctStateRelay(0L)

    init {
        // Start from the initial state.
        relay.h(Lifecycle.State.b_2.a)
    }

    /**
     * Subscribers see only what passed the relay's distinct filter, not the raw values pushed in.
     */
    override fun a(observer: u00.b_2<in Lifecycle.State>) {
        relay.a(observer)
    }
}
