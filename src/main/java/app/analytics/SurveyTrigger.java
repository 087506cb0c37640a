package app.analytics;

/**
 * The moments at which the in-app census survey may be shown; the survey's remote config names
 * the triggers it is shown for.
 */
public enum SurveyTrigger {
    APP_LAUNCH,
    CLUB_ABANDONED,
    CLUB_PREVIEW_ABANDONED,
    CLUB_PREVIEW_SUBSCRIBED,
    CLUB_SUBSCRIBED,
    ALL_BUYING_OPTIONS_VIEWERS,
    WINE_PAGE_WITH_BUY_BUTTON_VIEWERS
}
