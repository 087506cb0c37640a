/*
 * Feeds lifecycle states to the state manager one at a time. onStart requests a single item, and
 * each onNext forwards the state as an Event.LifecycleState.Change and then requests the next one,
 * so demand never goes above one. Stream completion becomes an Event.LifecycleState.Terminate, and
 * errors are rethrown.
 */
package app.subscription

import app.connection.Connection
import app.socket.Event
import app.socket.Lifecycle
import app.stream.BaseSubscriber
import java.util.concurrent.atomic.AtomicInteger

class LifecycleStateSubscriber(private val stateManager: Connection.StateManager) : BaseSubscriber<Lifecycle.State>() {
    private val pendingCount: AtomicInteger = AtomicInteger()

    override fun onError(throwable: Throwable) {
        throw throwable
    }

    override fun onNext(lifecycleState: Lifecycle.State) {
        if (pendingCount.decrementAndGet() < 0) {
            pendingCount.set(0)
        }
        stateManager.handleEvent(Event.LifecycleState.Change(lifecycleState))
        subscription.get().request(1L)
    }

    override fun onStart() {
        // Requests a single state at start; each delivered state then requests the next one.
        subscription.get().request(1L)
    }

    override fun onComplete() {
        stateManager.handleEvent(Event.LifecycleState.Terminate)
    }
}
