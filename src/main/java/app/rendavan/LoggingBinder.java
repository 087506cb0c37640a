package app.rendavan;

import android.os.Binder;

import rendavan.logging.LogSink;

/**
 * Exposes the log sink to clients that bind to the service.
 */
public final class LoggingBinder extends Binder {
    public final LogSink service;

    /**
     * Constructs a LoggingBinder.
     * @param builder the builder
     */
    public LoggingBinder(LoggingBinderBuilder builder) {
        // Takes the sink the builder holds at this moment; later changes to the builder do not
        // reach this binder.
        service = builder.service;
    }

    /**
     * A builder for the LoggingBinder class.
     */
    public static final class LoggingBinderBuilder {
        /**
         * The object handed to clients that bind to the service.
         */
        public LogSink service;
    }
}
