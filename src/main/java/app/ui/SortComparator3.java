/*
 * A comparator with two modes, chosen by sortType, whose data argument changes meaning with the
 * mode. Mode 0 takes a Facet and sorts volumes by the position of their id string in its id list,
 * putting listed volumes before unlisted ones. Any other mode takes an AdventureOrder and sorts
 * user adventures by their index in it, putting unlisted adventures first.
 */
package app.ui;

import app.adventures.AdventureOrder;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.Comparator;
import java.util.List;
import java.util.Random;

public final class SortComparator3 implements Comparator {
    public final int sortType;
    public final Object data;

    @Override
    public final int compare(Object o1, Object o2) {
        switch (sortType) {
            case 0: {
                Facet facet = (Facet) data;
                Volume volume1 = (Volume) o1;
                Volume volume2 = (Volume) o2;
                Random random = FilterSelectActivity.RANDOM;
                int result = 0;
                // Example: with ids ["7", "3"] and volumes 3 and 7 this is compare(1, 0) = 1, so
                // volume 7 sorts first. If only one volume is listed, it wins whatever its
                // position; two unlisted volumes compare equal.
                if (facet.ids.contains(volume1.getId().toString()) && facet.ids.contains(volume2.getId().toString())) {
                    result = Integer.compare(facet.ids.indexOf(volume1.getId().toString()), facet.ids.indexOf(volume2.getId().toString()));
                } else if (facet.ids.contains(volume1.getId().toString()) || facet.ids.contains(volume2.getId().toString())) {
                    if (!facet.ids.contains(volume1.getId().toString())) {
                        result = 1;
                    } else {
                        result = -1;
                    }
                }
                return result;
            }
            default: {
                List order = ((AdventureOrder) data).adventures;
                UserAdventure v1 = (UserAdventure) o1;
                UserAdventure v2 = (UserAdventure) o2;

                // Lookup uses indexOf, so it relies on UserAdventure's equals. Two adventures
                // missing from the order compare equal.
                if (order.indexOf(v1) == -1 && order.indexOf(v2) == -1) {
                    return 0;
                } else if (order.indexOf(v1) == -1) {
                    return -1;
                } else {
                    if (order.indexOf(v2) == -1) {
                        return 1;
                    } else {
                        return Integer.compare(order.indexOf(v1), order.indexOf(v2));
                    }
                }
            }
        }
    }

    public SortComparator3(Object data, int sortType) {
        this.sortType = sortType;
        this.data = data;
    }
}
