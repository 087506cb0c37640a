/*
 * Forwards every Long the stream delivers to the shared state manager as an Event.Tick, ignoring
 * the number itself; errors are rethrown and completion does nothing.
 */
package app.subscription

import app.connection.Connection
import app.socket.Event
import app.stream.BaseSubscriber

class CounterSubscriber(private val stateManager: Connection.StateManager) : BaseSubscriber<Long>() {

    override fun onError(throwable: Throwable) {
        throw throwable
    }

    override fun onNext(number: Long) {
        stateManager.handleEvent(Event.Tick)
    }

    override fun onComplete() {
    }
}
