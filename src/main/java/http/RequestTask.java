/*
 * Sends one request synchronously when call runs and returns the 2xx body parsed by Gson into
 * responseType; any other code throws HttpException once the body has been read. create without a
 * client uses the shared DEFAULT_CLIENT.
 */
package http;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends a request and reads its JSON answer into a type; an answer that is not a success throws
 * HttpException with its status and body.
 */
public final class RequestTask implements Callable<Object> {
    public static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();

    public final OkHttpClient client;
    public final HttpRequest request;
    public final Class<?> responseType;
    public final Gson gson;

    public RequestTask(OkHttpClient client, HttpRequest request, Class<?> responseType, Gson gson) {
        this.client = client;
        this.request = request;
        this.responseType = responseType;
        this.gson = gson;
    }

    public static RequestTask create(HttpRequest request, Class<?> responseType, Gson gson) {
        return new RequestTask(DEFAULT_CLIENT, request, responseType, gson);
    }

    @Override
    public Object call() throws Exception {
        // Try-with-resources closes the response and frees its connection, also when HttpException
        // leaves the block.
        try (Response response = client.newCall(request.toRequest()).execute()) {
            String body = response.body() == null ? null : response.body().string();
            if (!response.isSuccessful()) {
                throw new HttpException(response.code(), body);
            }
            // Gson returns null for a null or empty body instead of throwing.
            return gson.fromJson(body, responseType);
        }
    }
}
