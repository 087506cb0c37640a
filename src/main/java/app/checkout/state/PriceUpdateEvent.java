package app.checkout.state;

/**
 * Asks to refresh the price of a vintage in a market; handed on unchanged to PriceUpdateJob.
 */
public class PriceUpdateEvent {
    public Long a;
    public String b;
    public Object c;
    public String d;

    public PriceUpdateEvent(Long vintageId, String countryCode, Object currency, String state) {
        this.a = vintageId;
        this.b = countryCode;
        this.c = currency;
        this.d = state;
    }
}
