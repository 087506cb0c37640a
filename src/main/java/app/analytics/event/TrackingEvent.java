/*
 * Binds each tracking event to a fixed token string, and toString returns that token so an event
 * can stand in wherever its token text is expected.
 */
package app.analytics.event;

/**
 * Tracking events; {@link #toString()} gives the event token.
 */
public enum TrackingEvent {
    REGISTRATION("REGISTRATION_EVENT_TOKEN"),
    FIRST_SCAN("FIRST_SCAN_EVENT_TOKEN"),
    CONTENT_VIEW("CONTENT_VIEW_EVENT_TOKEN"),
    ADD_TO_CART("ADD_TO_CART_EVENT_TOKEN"),
    INITIATE_CHECKOUT("INITIATE_CHECKOUT_EVENT_TOKEN"),
    PURCHASE("PURCHASE_EVENT_TOKEN"),
    FIRST_PURCHASE("FIRST_PURCHASE_EVENT_TOKEN"),
    WINE_CLUB_SIGN_UP("WINE_CLUB_SIGN_UP_EVENT_TOKEN"),
    REFERRAL_SHARE("REFERRAL_SHARE_EVENT_TOKEN");

    /**
     * This field is not final, so toString returns whatever value it holds at the time of the
     * call.
     */
    public String trackingName;

    TrackingEvent(final String trackingName) {
        this.trackingName = trackingName;
    }

    @Override
    public final String toString() {
        return trackingName;
    }
}
