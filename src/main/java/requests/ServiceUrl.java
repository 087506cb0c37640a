/*
 * Holds a parsed OkHttp URL. Its Builder parses a base URL string, so baseUrl must be called
 * before build.
 */
package requests;

import okhttp3.HttpUrl;

/**
 * A URL of the support service, built from its base.
 */
public final class ServiceUrl {
    public final HttpUrl url;

    public ServiceUrl(HttpUrl url) {
        this.url = url;
    }

    public static final class Builder {
        public HttpUrl.Builder urlBuilder;

        public Builder baseUrl(String baseUrl) {
            // HttpUrl.get throws IllegalArgumentException for a string that is not a valid http or
            // https URL.
            this.urlBuilder = HttpUrl.get(baseUrl).newBuilder();
            return this;
        }

        public ServiceUrl build() {
            return new ServiceUrl(urlBuilder.build());
        }
    }
}
