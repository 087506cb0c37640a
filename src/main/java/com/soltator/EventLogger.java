package com.soltator;

import java.io.Serializable;
import java.util.HashMap;

import app.analytics.event.Analytics;

public final class EventLogger extends Analytics {

    public static final HashMap<String, String> occurrences = new HashMap();

    /**
     * Sends each event along with how often it occurred before, under the label "Event
     * occurences".
     */
    public static void logEvent(Analytics.AnalyticsEvent analyticsEvent) {
        Serializable[] values = {"Event occurences", Analytics.getInstance().getEventCount(analyticsEvent)};
        Analytics.getInstance().trackEvent(analyticsEvent, values);
    }
}
