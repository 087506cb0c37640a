/*
 * Shared, stateless row descriptor whose row type is always 4.
 */
package app.ui;

import app.gartetia.WineFactsBinder;

public final class FourColumnProvider implements WineFactsBinder.Row {
    public static final FourColumnProvider instance = new FourColumnProvider();

    @Override // app.gartetia.WineFactsBinder.Row
    public final int getRowType() {
        return 4;
    }
}
