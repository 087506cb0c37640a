/*
 * Wraps an OkHttp Request. Callers fill the Builder's request builder, and the constructor builds
 * it once, so toRequest returns the same immutable request on every call.
 */
package client;

import http.HttpRequest;

import okhttp3.Request;

/**
 * A request built from an OkHttp request builder.
 */
public final class HttpRequestImpl implements HttpRequest {
    public final Request request;

    public HttpRequestImpl(Builder builder) {
        this.request = builder.requestBuilder.build();
    }

    @Override
    public Request toRequest() {
        return request;
    }

    public static final class Builder {
        public final Request.Builder requestBuilder = new Request.Builder();
    }
}
