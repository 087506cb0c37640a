/*
 * Two shared WineFactsBinder rows that differ only in the row type they report. LARGE_SLIDE_COUNT
 * returns 11, while SMALL_SLIDE_COUNT and any other variant return 6.
 */
package app.ui;


import app.gartetia.WineFactsBinder;

public final class SlideCountProvider implements WineFactsBinder.Row {
    public static final SlideCountProvider LARGE_SLIDE_COUNT = new SlideCountProvider(0);
    public static final SlideCountProvider SMALL_SLIDE_COUNT = new SlideCountProvider(1);
    public final int variant;

    @Override
    public final int getRowType() {
        switch (this.variant) {
            case 0: {
                return 11;
            }
            default: {
                return 6;
            }
        }
    }

    public SlideCountProvider(int variant) {
        this.variant = variant;
    }
}
