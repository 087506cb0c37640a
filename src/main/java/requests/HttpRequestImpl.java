/*
 * Adapts OkHttp's Request.Builder to the http package's builder and request interfaces. Headers
 * collect on the builder, and the constructor turns it into the one Request that toRequest
 * returns.
 */
package requests;

import http.HttpRequest;
import http.RequestBuilder;

import okhttp3.Request;

/**
 * A request built from an HttpRequestBuilder.
 */
public final class HttpRequestImpl implements HttpRequest {
    public final Request request;

    public HttpRequestImpl(HttpRequestBuilder builder) {
        // OkHttp's build throws when no URL was set, so requestBuilder needs one first.
        this.request = builder.requestBuilder.build();
    }

    @Override
    public Request toRequest() {
        return request;
    }

    public static final class HttpRequestBuilder implements RequestBuilder {
        public final Request.Builder requestBuilder = new Request.Builder();

        @Override
        public HttpRequestBuilder addHeader(String name, String value) {
            requestBuilder.addHeader(name, value);
            return this;
        }
    }
}
