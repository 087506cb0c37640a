/*
 * Wraps a support service session. Connectivity checks go to the session's own connectivity.
 * getListViews builds a request for the case list views under the session's data URL and runs it
 * on the session's executor. It then maps the parsed ListViews to its listviews field.
 */
package remote;

import api.ServiceSession;

import app.network.Connectivity;
import app.rx2.Observable;
import app.rx2.Subject;

import dto.ListViews;
import http.ServiceRequest;

import okhttp3.Request;
import okhttp3.HttpUrl;

/**
 * Sends case requests through the support service session.
 */
public final class RequestContext implements Connectivity {
    public final ServiceSession session;

    public RequestContext(ServiceSession session) {
        this.session = session;
    }

    @Override
    public boolean isConnected() {
        return session.connectivity.isConnected();
    }

    /** The case list views that the user can see. */
    public final Observable getListViews() {
        HttpUrl.Builder urlBuilder = session.dataUrl().newBuilder();
        // addPathSegments splits on the slashes, so three segments are appended to the data URL's
        // path.
        urlBuilder.addPathSegments("sobjects/Case/listviews");
        Request.Builder requestBuilder = session.newRequest();
        requestBuilder.url(urlBuilder.build());
        ServiceRequest request = session.newCall(requestBuilder.build(), ListViews.class);
        // Subscribers get the unwrapped listviews value rather than the ListViews wrapper the call
        // parses.
        return new Subject.Mapped<>((Subject) session.executor.execute(request), (ListViews listViews) -> listViews.listviews);
    }
}
