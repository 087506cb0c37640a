/*
 * Built in two steps: the caller sets the builder's public fields, then the constructor copies the
 * context, logger and thread pool into final fields that later builder changes cannot alter.
 */
package connection;

import android.content.Context;

import threading.ThreadPool;

/**
 * Sends the chat's HTTP requests on its thread pool.
 */
public final class HttpClient {
    public final Context context;
    public final ChatLogger logger;
    public final ThreadPool threadPool;

    public HttpClient(Builder builder) {
        this.context = builder.context;
        this.logger = builder.logger;
        this.threadPool = builder.threadPool;
    }

    public static final class Builder {
        public Context context;
        public ChatLogger logger;
        public ThreadPool threadPool;
    }
}
