/*
 * Wraps each web socket event in Event.WebSocketState.Received and hands it to the shared state
 * manager. Stream completion is reported as Event.WebSocketState.Terminate, and errors are
 * rethrown from onError.
 */
package app.subscription

import app.connection.Connection
import app.socket.Event
import app.socket.WebSocket
import app.stream.BaseSubscriber

class WebSocketSubscriber(private val stateManager: Connection.StateManager) : BaseSubscriber<WebSocket.Event>() {

    override fun onError(throwable: Throwable) {
        throw throwable
    }

    override fun onNext(webSocketEvent: WebSocket.Event) {
        stateManager.handleEvent(Event.WebSocketState.Received(webSocketEvent))
    }

    override fun onComplete() {
        stateManager.handleEvent(Event.WebSocketState.Terminate)
    }
}
