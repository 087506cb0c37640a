/*
 * Takes a builder whose public fields the caller has set and copies its context, socket, HTTP
 * client and configuration into final fields, so a built connection's parts stay fixed even if
 * that builder is changed or reused afterwards.
 */
package connection;

import android.content.Context;

/**
 * The chat's connection: its socket, HTTP client and configuration.
 */
public final class ChatConnection {
    public final Context context;
    public final ChatSocket socket;
    public final HttpClient httpClient;
    public final ConnectionConfig config;

    public ChatConnection(Builder builder) {
        this.context = builder.context;
        this.socket = builder.socket;
        this.httpClient = builder.httpClient;
        this.config = builder.config;
    }

    public static final class Builder {
        public Context context;
        public String identifier;
        public ChatLogger logger;
        public HttpClient httpClient;
        public ChatSocket socket;
        public ConnectionConfig config;
    }
}
