// Stands in for the Scarlet WebSocket library's stream observer and one-reply callback, as the app's listeners implement them (Scarlet 0.1.12 is served, but can't run the app's socket services here, see ok.f_2, and gives neither type under these names).
package websocket;

public final class WebSocketClient {

    private WebSocketClient() {
    }

    /** Hears each message of a socket's stream, then its end or its failure. */
    public interface Listener {
        void onNext(Object value);

        void onError(Throwable error);

        void onComplete();
    }

    /** A socket's stream of received messages of type T: subscribe hands each to the listener. */
    public interface Stream<T> {
        void subscribe(Listener listener);
    }

    /** A message's one reply: enqueue hands it to the callback once it arrives. */
    public interface Reply<T> {
        void enqueue(Callback<T> callback);
    }

    /** Hears the one reply to a message, or its failure. */
    public interface Callback<T> {
        void onSuccess(T value);

        void onError(Throwable error);

        void onComplete();
    }
}
