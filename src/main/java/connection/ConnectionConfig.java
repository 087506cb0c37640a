/*
 * Copies a filled-in builder's logger and HTTP client into final fields at construction, so later
 * changes to that builder do not reach the config.
 */
package connection;

/**
 * How the chat connection reaches the agent service.
 */
public final class ConnectionConfig {
    public final ChatLogger logger;
    public final HttpClient httpClient;

    public ConnectionConfig(Builder builder) {
        this.logger = builder.logger;
        this.httpClient = builder.httpClient;
    }

    public static final class Builder {
        public ChatLogger logger;
        public HttpClient httpClient;
    }
}
