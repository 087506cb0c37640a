/*
 * Function2 adapter that takes an HttpRequest, submits it through the service's session provider
 * as a task decoding ApiResult with the service's Gson, and returns the resulting observable.
 */
package salesforce.service;

import functional.Function2;

import http.HttpRequest;
import http.RequestTask;

import model.ApiResult;

public final class RequestMapper
        implements Function2 {
    public final HttpService service;

    public RequestMapper(HttpService service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object o) {
        // Any argument that is not an HttpRequest fails here with a ClassCastException.
        HttpRequest httpRequest = (HttpRequest) o;
        return service.sessionProvider.submit(RequestTask.create(httpRequest, ApiResult.class, service.gson));
    }
}
