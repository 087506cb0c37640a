/*
 * Sorts Activity objects by where their ids sit in a given id list, so sorting with it reproduces
 * that list's order.
 */
package app.profile;

import com.soltator.databasemanager.vivinomodels.Activity;

import java.util.ArrayList;
import java.util.Comparator;

public final class ActivityOrderComparator implements Comparator {
    public final ArrayList idOrder;

    public ActivityOrderComparator(ArrayList idOrder) {
        this.idOrder = idOrder;
    }

    @Override
    public int compare(Object object1, Object object2) {
        ArrayList order = idOrder;
        int first = order.indexOf(((Activity) object1).getId());
        int second = order.indexOf(((Activity) object2).getId());
        // An id absent from idOrder gets index -1 and sorts before every listed one; indices -1,
        // 0, 3 sort in that order.
        return Integer.compare(first, second);
    }
}
