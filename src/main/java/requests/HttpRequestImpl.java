package requests;

import http.HttpRequest;
import http.RequestBuilder;

import okhttp3.Request;

import uv.c0;

/**
 * A request built from an HttpRequestBuilder.
 */
public final class HttpRequestImpl implements HttpRequest {
    public final Request request;

    public HttpRequestImpl(HttpRequestBuilder builder) {
        this.request = builder.requestBuilder.b().real;
    }

    @Override
    public Request toRequest() {
        return request;
    }

    public static final class HttpRequestBuilder implements RequestBuilder {
        public final c0.a_2 requestBuilder = new c0.a_2();

        @Override
        public HttpRequestBuilder addHeader(String name, String value) {
            requestBuilder.a(name, value);
            return this;
        }
    }
}
