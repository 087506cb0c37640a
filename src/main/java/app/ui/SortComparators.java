/*
 * Holds four shared comparators, selected by a mode field: menu scan matches by rectangle top,
 * users by alias, cards by priority, and ice pack prices by bottle ceiling. The Comparator is raw,
 * so each mode casts its arguments, and mixing types throws ClassCastException.
 */
package app.ui;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.Card;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;

import java.util.Comparator;

public final class SortComparators implements Comparator {
    public static final SortComparators BY_RECT_TOP = new SortComparators(0);
    public static final SortComparators BY_ALIAS = new SortComparators(1);
    public static final SortComparators BY_PRIORITY = new SortComparators(2);
    public static final SortComparators BY_BOTTLES = new SortComparators(3);
    public final int mode;

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.mode;
        int i2 = 0;
        String alias;
        String alias2;
        switch (i) {
            case 0:
                MenuScanMatch menuScanMatch = (MenuScanMatch) obj;
                MenuScanMatch menuScanMatch2 = (MenuScanMatch) obj2;
                return Integer.compare(menuScanMatch.getRect().top, menuScanMatch2.getRect().top);
            case 1:
                User user = (User) obj;
                User user2 = (User) obj2;
                alias = user != null ? user.getAlias() : null;
                alias2 = user2 != null ? user2.getAlias() : null;
                if (alias != null && alias2 != null) {
                    // Alias comparison ignores case, so "anna" sorts before "Bob".
                    i2 = alias.compareToIgnoreCase(alias2);
                } else if (alias != alias2) {
                    // A null user or alias sorts after a non-null one: a null alias against "Bob"
                    // returns 1. Two nulls compare equal.
                    i2 = alias == null ? 1 : -1;
                }
                return i2;
            case 2:
                Card card = (Card) obj;
                // The arguments are swapped, giving descending priority: priority 5 sorts before
                // priority 2.
                return Integer.compare(((Card) obj2).priority, card.priority);
            default:
                IcePacksBackend.Price price = (IcePacksBackend.Price) obj;
                IcePacksBackend.Price price2 = (IcePacksBackend.Price) obj2;
                // If either price is null, the pair compares equal instead of being ordered.
                if (!(price == null || price2 == null)) {
                    i2 = Integer.compare(price.bottles_ceiling, price2.bottles_ceiling);
                }
                return i2;
        }
    }

    public SortComparators(int i) {
        this.mode = i;
    }
}
