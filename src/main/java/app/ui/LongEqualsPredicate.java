/*
 * Checks whether the Long at a given index of the list equals a fixed id. A null entry never
 * matches, and a non-Long entry throws ClassCastException.
 */
package app.ui;


import java.util.List;
import java.util.function.IntPredicate;

public final class LongEqualsPredicate implements IntPredicate {
    public final List list;
    public final long id;

    @Override
    public final boolean test(int index) {
        Long value = (Long) list.get(index);
        return value != null && value.longValue() == id;
    }

    public LongEqualsPredicate(List list, long id) {
        this.list = list;
        this.id = id;
    }
}
