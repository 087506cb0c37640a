/*
 * Holds the parts of the live-agent logging service: builders for its binder, flush callbacks and
 * event sender, plus sets of pending and sent events.
 */
package app.rendavan;

import androidx.collection.ArraySet;

import com.salesforce.android.service.common.liveagentlogging.internal.service.LiveAgentLoggingService;

import logging.Logger;
import logging.LoggerFactory;

public final class LoggingComponents {
    /**
     * Shared logger, also used by FlushErrorHandler, named after LiveAgentLoggingService.
     */
    public static final Logger LOG =
        LoggerFactory.getLogger(LiveAgentLoggingService.class);
    public final LoggingBinder.LoggingBinderBuilder binderBuilder;
    public final shippingCoordinator.FlushCallbacks.Builder flushCallbacks;
    public final shippingCoordinator.EventSender.Builder builder;
    public final LiveAgentLoggingService service;

    /**
     * Raw sets created with zero initial capacity; they grow as events are added.
     */
    public ArraySet pendingEvents = new ArraySet<>(0);

    public ArraySet sentEvents = new ArraySet<>(0);

    /**
     * Constructs a LoggingComponents.
     * @param service A LiveAgentLoggingService
     */
    public LoggingComponents(LiveAgentLoggingService service) {
        this.binderBuilder = new LoggingBinder.LoggingBinderBuilder();
        this.flushCallbacks = new shippingCoordinator.FlushCallbacks.Builder();
        this.builder = new shippingCoordinator.EventSender.Builder();
        this.service = service;
    }
}
