package api;

import app.network.Connectivity;
import app.rx2.Observable;
import app.rx2.Subject;

import com.google.gson.Gson;

import http.HttpException;
import http.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okhttp3.Request;
import okhttp3.HttpUrl;

/**
 * The support service of a community: its URLs, and the requests sent to it, each on a worker
 * thread, its JSON answer read with the serializer.
 */
public final class ServiceSession {
    public final HttpUrl instanceUrl;
    public final Connectivity connectivity;
    public final Gson serializer = new Gson();
    public final Executor executor = new Executor();
    public final OkHttpClient client = new OkHttpClient();

    public ServiceSession(String instanceUrl, Connectivity connectivity) {
        this.instanceUrl = HttpUrl.get(instanceUrl);
        this.connectivity = connectivity;
    }

    public HttpUrl instanceUrl() {
        return instanceUrl;
    }

    /** The data API: services/data/v44.0. */
    public HttpUrl dataUrl() {
        return instanceUrl.newBuilder().addPathSegments("services/data/v44.0").build();
    }

    /** The cases of the data API. */
    public HttpUrl caseUrl() {
        return dataUrl().newBuilder().addPathSegments("sobjects/Case").build();
    }

    /** The communities of the connect API. */
    public HttpUrl communitiesUrl() {
        return dataUrl().newBuilder().addPathSegments("connect/communities").build();
    }

    public Request.Builder newRequest() {
        return new Request.Builder().addHeader("Accept", "application/json");
    }

    public ServiceRequest newCall(Request request, Class<?> responseType) {
        return new ServiceRequest(request, responseType);
    }

    /** Sends requests on its threads. */
    public final class Executor {
        public final ExecutorService threads = Executors.newCachedThreadPool();

        /** Emits the answer read into the request's type and completes, or fails. */
        public Observable execute(final ServiceRequest request) {
            final Subject result = new Subject();
            threads.execute(() -> {
                try (Response response = client.newCall(request.request).execute()) {
                    String body = response.body() == null ? null : response.body().string();
                    if (!response.isSuccessful()) {
                        result.markError(new HttpException(response.code(), body));
                        return;
                    }
                    result.emitValue(serializer.fromJson(body, request.responseType));
                    result.markComplete();
                } catch (IOException | RuntimeException e) {
                    result.markError(e);
                }
            });
            return result;
        }
    }
}
