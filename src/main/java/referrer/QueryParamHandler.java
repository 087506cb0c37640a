package referrer;

import android.net.Uri;

import java.util.function.Consumer;

import app.analytics.event.Analytics;

/**
 * Keeps each parameter of the install referrer (utm_source, utm_campaign, ...) as a user property
 * of the analytics, so later events carry where the install came from.
 */
public final class QueryParamHandler implements Consumer<String> {
    public final Uri uri;

    public QueryParamHandler(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void accept(String name) {
        Analytics.getInstance().setUserProperty(name, uri.getQueryParameter(name));
    }
}
