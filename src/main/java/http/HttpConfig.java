package http;

import okhttp3.OkHttpClient;

/**
 * The HTTP client the support service's requests are sent with.
 */
public final class HttpConfig {
    public final OkHttpClient client;

    public HttpConfig(OkHttpClient client) {
        this.client = client;
    }
}
