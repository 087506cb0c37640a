/*
 * Logs a failed final send of logging events and then finishes the EventSender anyway, so the
 * sender is finished whether the flush succeeds or fails.
 */
package app.rendavan;

import app.rx2.Observable;
import shippingCoordinator.EventSender;

public final class FlushErrorHandler implements Observable.ErrorListener {
    public final EventSender logger;

    /**
     * Constructs a FlushErrorHandler.
     * @param logger the logger
     */
    public FlushErrorHandler(EventSender logger) {
        this.logger = logger;
    }

    @Override
    public final void onError(Throwable error) {
        // Only the error's message is logged, filled into the placeholder; the stack trace is not
        // recorded.
        LoggingComponents.LOG.log(5, "Error encountered while sending final logging events. {}",
            new Object[]{error.getMessage()});
        logger.finish();
    }
}
