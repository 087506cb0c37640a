/*
 * Sorts activity items newest first: comparing the second item's occurred_at against the first's
 * reverses the natural order, so later times come before earlier ones.
 */
package app.misc;

import com.soltator.jsonModels.ActivityItem;

import java.util.Comparator;

public final class ActivityItemComparator implements Comparator {

    @Override public int compare(Object object1, Object object2) {

        ActivityItem item1 = (ActivityItem)object1;

        ActivityItem item2 = (ActivityItem)object2;

        int r = item2.occurred_at.compareTo(item1.occurred_at);

        return r;
    }
}
