package rendavan.logging;

import android.content.Context;
import android.content.Intent;

import app.foreground.ServiceSettings;
import app.rx2.Observable;
import app.rx2.Subject;
import app.rendavan.LoggingConnection;
import com.salesforce.android.service.common.liveagentlogging.internal.service.LiveAgentLoggingService;

import java.util.Objects;

/**
 * Binds to the LiveAgentLoggingService and hands out a {@link LogSink}.
 */
public final class RendaVanLogger {
    // Configuration passed to the RendaVan service
    public final RendaVanConfiguration config;
    /**
     * Shared with the binding: connect() stores the application context, the bound flag and the
     * pending result on this object.
     */
    public final LoggingConnection client;

    /**
     * Missing service settings are filled in on the builder's own connection config, so that config
     * object is changed in place.
     */
    public RendaVanLogger(Builder builder) {
        this.config = builder.config;
        LoggingConnection.ConnectionConfig connectionConfig = builder.builder;
        if (connectionConfig.settings == null) {
            connectionConfig.settings = new ServiceSettings();
        }
        this.client = new LoggingConnection(connectionConfig);
    }

    /**
     * Binds to the RendaVan logging service.
     *
     * @return Future LogSink instance; fails at once when the service cannot be bound.
     */
    public final Observable<LogSink> connect(Context context) {
        Intent intent = new Intent(context, LiveAgentLoggingService.class);
        // The configuration travels to the service as an intent extra under this fixed key.
        intent.putExtra("com.salesforce.android.service.common.liveagentlogging.RendaVanLoggingConfiguration",
                config);
        Subject<LogSink> result;
        // The application context is kept rather than the caller's, so the binding does not hold
        // on to an Activity.
        client.context = context.getApplicationContext();
        client.bound = client.context.bindService(intent, client, Context.BIND_AUTO_CREATE);
        // On a failed bind the result is already failed and nothing is stored as pending;
        // otherwise it is left pending on the client.
        if (!client.bound) {
            result = Subject.failed(new Exception("Unable to bind to LiveAgentLoggingService."));
        } else {
            result = new Subject<>();
            client.callback = result;
        }
        return result;
    }

    /**
     * Unbinds from the logging service if it is bound.
     */
    public final void disconnect() {
        // Does nothing when not bound or when no context was stored; the flag is cleared before
        // unbinding, so a second call is a no-op.
        if (client.bound) {
            Context context = client.context;
            if (context != null) {
                client.bound = false;
                context.unbindService(client);
            }
        }
    }

    /**
     * Constructs the RendaVanLogger
     */
    public static final class Builder {
        public RendaVanConfiguration config;
        public LoggingConnection.ConnectionConfig builder;

        /**
         * config is required; a missing connection config is replaced by a default one.
         */
        public final RendaVanLogger build() {
            Objects.requireNonNull(config);

            if (builder == null) {
                builder = new LoggingConnection.ConnectionConfig();
            }

            return new RendaVanLogger(this);
        }
    }
}
