/*
 * Row descriptor with two shared instances: FIRST_INSTANCE (value 0) reports row type 1, and
 * SECOND_INSTANCE (value 1) reports 5.
 */
package app.ui;

import app.gartetia.WineFactsBinder;

public final class SwitchColumnProvider implements WineFactsBinder.Row {
    public final int value;
    public static final SwitchColumnProvider SECOND_INSTANCE = new SwitchColumnProvider(1);
    public static final SwitchColumnProvider FIRST_INSTANCE = new SwitchColumnProvider(0);

    public SwitchColumnProvider(int value) {
        this.value = value;
    }

    @Override // app.gartetia.WineFactsBinder.Row
    public final int getRowType() {
        int value = this.value;
        // Any value other than 0, not just 1, yields 5.
        if (value == 0) {
            return 1;
        } else {
            return 5;
        }
    }
}
