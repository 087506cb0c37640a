package app.checkout.state;

/**
 * Asks to refresh the price of a vintage; handed on unchanged to PriceUpdateJob.
 */
public class PriceUpdateEvent {
    public Object a;
    public Object b;
    public Object c;
    public Object d;

    public PriceUpdateEvent(Object a, Object b, Object c, Object d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
