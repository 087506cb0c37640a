/*
 * Orders filter items by where their key appears in a given list. The tab kind chooses how the key
 * is pulled from each item's value: a country code, or the id of a grape, wine style, region,
 * volume or food, or the value's own string form. Keys are compared by their index in the order
 * list. Tabs without a case compare every pair as equal. Any exception during casting or lookup is
 * passed to ha.f_2.a().c, and the pair is then treated as equal.
 */
package app.ui;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import app.filter.FilterTab;

import java.util.Comparator;
import java.util.List;
import java.util.Random;

public final class FilterItemComparator implements Comparator {
    public final FilterTab sortKey;
    public final List order;

    @Override
    public final int compare(Object o1, Object o2) {
        FilterSelectActivity.FilterItem item1 = (FilterSelectActivity.FilterItem)o1;
        FilterSelectActivity.FilterItem item2 = (FilterSelectActivity.FilterItem)o2;
        Random random = FilterSelectActivity.RANDOM;
        int result = 0;

        try {
            String key1, key2;

            // The switch uses the enum's ordinal, so reordering the FilterTab constants changes
            // which branch each tab takes.
            switch(sortKey.ordinal()) {
                case 1:
                    key1 = ((Country)item1.value).getCode();
                    key2 = ((Country)item2.value).getCode();
                    break;
                case 2:
                    key1 = String.valueOf(((Grape)item1.value).getId());
                    key2 = String.valueOf(((Grape)item2.value).getId());
                    break;
                case 3:
                    key1 = String.valueOf(((WineStyle)item1.value).getId());
                    key2 = String.valueOf(((WineStyle)item2.value).getId());
                    break;
                case 5:
                    key1 = String.valueOf(((Region)item1.value).getId());
                    key2 = String.valueOf(((Region)item2.value).getId());
                    break;
                case 6:
                    key1 = String.valueOf(((Volume)item1.value).getId());
                    key2 = String.valueOf(((Volume)item2.value).getId());
                    break;
                case 9:
                    key1 = String.valueOf(item1.value);
                    key2 = String.valueOf(item2.value);
                    break;
                case 10:
                    key1 = String.valueOf(((Food)item1.value).getId());
                    key2 = String.valueOf(((Food)item2.value).getId());
                    break;
                default:
                    return result;
            }

            // Example: with order ["FR", "IT"] and keys IT and FR this is compare(1, 0) = 1, so FR
            // sorts first. A key missing from the list gets index -1 and sorts before every listed
            // key.
            result = Integer.compare(order.indexOf(key1), order.indexOf(key2));
        } catch (Exception e) {
            ha.f_2.a().c(e);
        }

        return result;
    }

    public FilterItemComparator(FilterTab sortKey, List order) {
        this.sortKey = sortKey;
        this.order = order;
    }
}
