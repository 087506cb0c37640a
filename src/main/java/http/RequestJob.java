package http;

import com.google.gson.Gson;

/**
 * A request sent with the client of a configuration.
 */
public final class RequestJob {
    public static RequestTask create(HttpConfig config, HttpRequest request, Class<?> responseType, Gson gson) {
        return new RequestTask(config.client, request, responseType, gson);
    }
}
