package rendavan.logging;

import app.api.models.MessagesResponse;
import app.rx2.Observable;
import app.logevents.LogEvent;

import java.util.Collection;

/**
 * Receives log events for the RendaVan logging service.
 */
public interface LogSink {

    /**
     * Attach a listener for connection events.
     *
     * @param listener Listener of connection to RendaVan
     */
    LogSink setListener(LogSinkListener listener);

    /**
     * Add a single log event.
     *
     * @param event An event to be logged.
     */
    void addEvent(LogEvent event);

    /**
     * Add a set of log events.
     *
     * @param message A set of events that will be logged.
     */
    void addEvents(Collection<? extends LogEvent> message);

    /**
     * Flush the collected messages.
     */
    Observable<MessagesResponse> flush();

    /**
     * Event occurrences during the connection to and usage of RendaVan.
     */
    interface LogSinkListener {

        /**
         * Called on the listener passed to setListener.
         */
        void onConnected();

        void onFailed();

        /**
         * Gets the flush result as an Observable rather than its value, so the response may not
         * have arrived yet when this runs.
         */
        void onFlushed(Observable<MessagesResponse> observable);
    }

}
