package com.soltator.elbevik.activities;

import app.analytics.event.Analytics;

/**
 * The taste search that the wine club's selection screen opens to add styles, regions and grapes:
 * the search screen, tracked as the club's taste events.
 */
public class IxdaTixTasteProfileSearchActivity extends TasteProfileSearchActivity {

    @Override
    public String getTrackingType() {
        return "Taste";
    }

    @Override
    public Analytics.AnalyticsEvent getSelectEvent() {
        return Analytics.AnalyticsEvent.WINE_CLUB_TASTE_ACTION;
    }

    @Override
    public Analytics.AnalyticsEvent getScreenShowEvent() {
        return Analytics.AnalyticsEvent.WINE_CLUB_TASTE_SHOW;
    }
}
