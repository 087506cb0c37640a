/*
 * Two shared row constants for the wine-facts binder, which differ only in the row type they
 * report.
 */
package app.ui;

import app.gartetia.WineFactsBinder;

public final class IconSizeProvider implements WineFactsBinder.Row {
    public final int value;

    public IconSizeProvider(int value) {
        this.value = value;
    }

    static {
        DEFAULT_SIZE = new IconSizeProvider(0);
        SMALL_SIZE = new IconSizeProvider(1);
    }

    @Override
    public final int getRowType() {
        // DEFAULT_SIZE (value 0) reports row type 12; SMALL_SIZE (value 1), and any other value,
        // reports 7.
        switch (value) {
            case 0: {
                return 12;
            }
            default: {
                return 7;
            }
        }
    }

    public static final IconSizeProvider DEFAULT_SIZE;
    public static final IconSizeProvider SMALL_SIZE;
}
