package remote;

import api.ServiceSession;

import app.network.Connectivity;
import app.rx2.Observable;
import app.rx2.Subject;

import dto.ListViews;
import http.ServiceRequest;

import uv.c0;
import uv.w_2;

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
        w_2.a_2 urlBuilder = session.dataUrl().h();
        urlBuilder.c("sobjects/Case/listviews");
        c0.a_2 requestBuilder = session.newRequest();
        requestBuilder.a = urlBuilder.e();
        ServiceRequest request = session.newCall(requestBuilder.b(), ListViews.class);
        return new Subject.Mapped<>((Subject) session.executor.execute(request), (ListViews listViews) -> listViews.listviews);
    }
}
