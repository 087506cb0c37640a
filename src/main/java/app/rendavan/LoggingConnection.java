/*
 * Receives the binding to the logging service and passes the service's LogSink to a waiting
 * Subject. The callback must be set before the connection completes, or the sink is dropped.
 */
package app.rendavan;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.foreground.ServiceSettings;
import app.rx2.Subject;
import rendavan.logging.LogSink;

public final class LoggingConnection implements ServiceConnection {
    public final ServiceSettings settings;
    public boolean bound = false;
    public Context context;
    public Subject<LogSink> callback;

    /**
     * Constructs a LoggingConnection.
     * @param builder the builder
     */
    public LoggingConnection(ConnectionConfig builder) {
        settings = builder.settings;
    }
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Only an in-process LoggingBinder is handled; any other binder is ignored.
        if (service instanceof LoggingBinder) {
            if (callback != null) {
                callback.emitValue(((LoggingBinder) service).service);
                callback.markComplete();
                // Clearing the Subject after it completes makes it receive one value at most, even
                // if the service connects again.
                callback = null;
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

    /**
     * A builder for the LoggingConnection class.
     */
    public static final class ConnectionConfig {
        public ServiceSettings settings;
    }
}
