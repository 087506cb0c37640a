/*
 * Tests an element against a list in one of two ways. Mode 0 takes the first key of a HashMap and
 * checks whether the list contains it. Any other mode casts the element to Merchant and passes
 * when some list entry satisfies IxdaTixDiscountPercentFilter built for that merchant.
 */
package app.ui;

import app.checkout2.IxdaTixDiscountPercentFilter;
import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final int mode;
    public final List list;

    @Override
    public final boolean test(Object o) {
        switch (mode) {
            case 0:
                return list.contains(((HashMap) o).keySet().iterator().next());
            default:
                return list.stream().anyMatch(new IxdaTixDiscountPercentFilter((Merchant)o,1));
        }
    }

    public FilterPredicate(List list, int mode) {
        this.mode = mode;
        this.list = list;
    }
}
