package app.analytics.event;

/**
 * One named value sent with a tracking event: always as a callback parameter, and also as a
 * partner parameter when partner is set.
 */
public final class AnalyticsParam {
    public final String name;
    public final String value;
    public final boolean partner;
    public final boolean callback = true;

    public AnalyticsParam(String name, String value, boolean partner) {
        this.name = name;
        this.value = value;
        this.partner = partner;
    }
}
