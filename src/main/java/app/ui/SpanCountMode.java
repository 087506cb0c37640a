/*
 * Supplies one of two fixed row types to WineFactsBinder, with the two constants shared as
 * ready-made instances.
 */
package app.ui;

import app.gartetia.WineFactsBinder;

/**
 * Returns a fixed row type of 13 or 8 depending on the mode.
 */
public final class SpanCountMode implements WineFactsBinder.Row {

    /**
     * LARGE_SPAN uses mode 0; SMALL_SPAN and any other mode value take the default branch.
     */
    public static final SpanCountMode LARGE_SPAN = new SpanCountMode(0);
    public static final SpanCountMode SMALL_SPAN = new SpanCountMode(1);
    public final int mode;

    public SpanCountMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getRowType() {
        switch (mode) {
            case 0:
                return 13;
            default:
                return 8;
        }
    }
}
