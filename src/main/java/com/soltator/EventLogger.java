package com.soltator;

import java.io.Serializable;
import java.util.HashMap;

import ym.SearchTrackerProvider;
import app.analytics.event.Analytics;

public final class EventLogger extends Analytics {

    public static final HashMap<String, String> occurrences = new HashMap();

    /**
     * Sends each event along with the tracker's description of it, under the label "Event
     * occurences".
     */
    public static void logEvent(Analytics.AnalyticsEvent analyticsEvent) {
        SearchTrackerProvider searchTrackerProvider = dt.h_2.b0(CoreApplication.instance, SearchTrackerProvider.class);
        Serializable[] values = {"Event occurences", searchTrackerProvider.getTracker().describe(analyticsEvent)};
        Analytics.getInstance().trackEvent(analyticsEvent, values);
    }
}
