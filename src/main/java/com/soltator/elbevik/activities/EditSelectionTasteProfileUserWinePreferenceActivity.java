package com.soltator.elbevik.activities;

import app.analytics.event.Analytics;

/**
 * One style, region or grape of the wine club's selection, liked or disliked as a wine preference:
 * the preference screen, tracked as the club's taste events on its "Personalize" page.
 */
public class EditSelectionTasteProfileUserWinePreferenceActivity extends TasteProfileSearchUserWinePreferenceActivity {

    @Override
    public String getPageName() {
        return "Personalize";
    }

    @Override
    public Analytics.AnalyticsEvent getActionEvent() {
        return Analytics.AnalyticsEvent.WINE_CLUB_TASTE_ACTION;
    }

    @Override
    public Analytics.AnalyticsEvent getShowEvent() {
        return Analytics.AnalyticsEvent.WINE_CLUB_TASTE_SHOW;
    }
}
