package app.lifecycle

import com.tinder.scarlet.Lifecycle
import java.util.Objects
import java.util.concurrent.TimeUnit

internal class DistinctStateRelay(
        throttleMs: Long,
) : Lifecycle, u00.b_2<Lifecycle.State> {

    private val input: cs.b_2<Lifecycle.State>
    private val output: cs.b_2<Lifecycle.State>
    // Lifecycle that consumers subscribe to
    val observable: LifecycleStateFlow

    /**
     * input and output are assigned before the pipeline is subscribed at the end, because
     * StateRelayObserver reads output as soon as a value arrives.
     */
    init {
        val scheduler = ds.a_2.a
        val input = cs.c_2<Lifecycle.State>()
        val output = cs.a_2<Lifecycle.State>()
        this.observable = LifecycleStateFlow(ur.m_2(output), scheduler)
        this.input = input
        this.output = output

        // Drop consecutive equivalent states, then throttle if a duration is given.
        val comparer: qr.b_2<Lifecycle.State, Lifecycle.State> = EqualityPredicate(StateEquivalence)
        Objects.requireNonNull(comparer, "comparer is null")
        var states: nr.a_2<Lifecycle.State> = ur.d_2(ur.m_2(input), comparer)
        // Any nonzero value is passed on as a duration in milliseconds.
        if (throttleMs != 0L) {
            Objects.requireNonNull(TimeUnit.MILLISECONDS, "unit is null")
            states = ur.b_2(states, throttleMs, scheduler)
        }
        // Throttling can let equivalent states through back to back,
        // so the stream is filtered for distinct states once more.
        val comparerAfterThrottle: qr.b_2<Lifecycle.State, Lifecycle.State> =
                EqualityPredicate(StateEquivalenceAlt)
        Objects.requireNonNull(comparerAfterThrottle, "comparer is null")
        ur.d_2(states, comparerAfterThrottle).f(StateRelayObserver())
    }

    private inner class StateRelayObserver : es.a_2<Lifecycle.State>() {
        /**
         * The value is forwarded before the terminal check, so subscribers receive a_3.a itself
         * before the completion.
         */
        override fun h(value: Lifecycle.State) {
            output.h(value)
            // If terminated, propagate the termination on our output stream,
            // and stop listening to the input
            if (value == Lifecycle.State.a_3.a) {
                output.onComplete()
                a()
            }
        }

        override fun b(throwable: Throwable) {
            // Fail loudly if the upstream throws errors
            throw IllegalStateException("Stream is terminated", throwable)
        }

        override fun onComplete() {
            // Fail loudly if the upstream completes
            throw IllegalStateException("Stream is terminated")
        }
    }

    override fun a(observer: u00.b_2<in Lifecycle.State>) {
        observable.a(observer)
    }

    override fun d(subscription: u00.c_2) {
        input.d(subscription)
    }

    override fun h(value: Lifecycle.State) {
        input.h(value)
    }

    /**
     * Errors and completion are turned into the terminal state, so they never reach downstream as
     * errors.
     */
    override fun b(throwable: Throwable) {
        // An error on the input terminates the state
        input.h(Lifecycle.State.a_3.a)
    }

    override fun onComplete() {
        // Completion of the input terminates the state
        input.h(Lifecycle.State.a_3.a)
    }
}
