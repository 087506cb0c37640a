package app.misc;

import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's list helpers: which activities can be shown, and where an activity stands.
 */
public final class ActivityListUtils {
    private ActivityListUtils() {
    }

    /** The activities that have a type and the object they tell of, in their order. */
    public static List<ActivityItem> filterItems(List<ActivityItem> items) {
        List<ActivityItem> shown = new ArrayList<>(items.size());
        for (ActivityItem item : items) {
            if (item.object_type != null && item.getObject() != null) {
                shown.add(item);
            }
        }
        return shown;
    }

    /** The index of the activity with the id, or -1. */
    public static int findPosition(long id, List<ActivityItem> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }
}
