package http;

import okhttp3.Request;

/**
 * A request to the support service and the type its JSON answer is read into.
 */
public final class ServiceRequest {
    public final Request request;
    public final Class<?> responseType;

    public ServiceRequest(Request request, Class<?> responseType) {
        this.request = request;
        this.responseType = responseType;
    }
}
