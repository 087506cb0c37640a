package app.sorting;

import com.soltator.jsonModels.IxdaTixOptions;

import java.util.Comparator;

/**
 * Puts a wine club's options cheapest first, the order of its price selector; an option without a
 * price goes last.
 */
public final class ClubComparator implements Comparator<IxdaTixOptions> {
    public static final ClubComparator INSTANCE = new ClubComparator();

    @Override
    public int compare(IxdaTixOptions first, IxdaTixOptions second) {
        if (first.price == null || second.price == null) {
            return first.price == null ? (second.price == null ? 0 : 1) : -1;
        }
        return first.price.compareTo(second.price);
    }
}
