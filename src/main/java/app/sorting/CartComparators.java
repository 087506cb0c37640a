package app.sorting;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders of the carts.
 */
public final class CartComparators {
    /** The cart changed last comes first; carts without a date go last. */
    public static final Comparator<CartBackend> DEFAULT = (first, second) -> {
        Date a = first.updated_at != null ? first.updated_at : first.created_at;
        Date b = second.updated_at != null ? second.updated_at : second.created_at;
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return b.compareTo(a);
    };
}
