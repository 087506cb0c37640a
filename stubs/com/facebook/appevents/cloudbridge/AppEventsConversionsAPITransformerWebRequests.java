// Stands in for the Facebook SDK's conversions-API event forwarder (analytics, not in SDK 9.1.1): a plain stand-in that forwards nothing.
package com.facebook.appevents.cloudbridge;

import com.facebook.GraphRequest;

public final class AppEventsConversionsAPITransformerWebRequests {

    /** Would copy the app events of the request to the conversions gateway; the stand-in has none. */
    public static void a(GraphRequest request) {
    }
}
