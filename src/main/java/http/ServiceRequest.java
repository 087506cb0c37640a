package http;

import uv.c0;

/**
 * A request to the support service and the type its JSON answer is read into.
 */
public final class ServiceRequest {
    public final c0 request;
    public final Class<?> responseType;

    public ServiceRequest(c0 request, Class<?> responseType) {
        this.request = request;
        this.responseType = responseType;
    }
}
