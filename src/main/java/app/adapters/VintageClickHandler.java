package app.adapters;

/**
 * A tap on a vintage row of the explore results; the payload holds the adapter, the vintage and
 * the row's view holder, in that order.
 */
public final class VintageClickHandler {
    public final Object payload;

    public VintageClickHandler(Object payload) {
        this.payload = payload;
    }
}
