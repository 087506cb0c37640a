/*
 * Wraps one QuickCompare in a mutable field so it can be passed or replaced.
 */
package app.checkout.state;

import com.soltator.databasemanager.vivinomodels.QuickCompare;

public final class QuickCompareHolder {
    public QuickCompare quickCompare;

    public QuickCompareHolder(QuickCompare quickCompare) {
        this.quickCompare = quickCompare;
    }
}
