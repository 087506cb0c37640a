/*
 * Tests whether the list entry at a given index is an activity with a given id, so index-based
 * searches can find that activity's position.
 */
package app.misc;

import com.soltator.jsonModels.ActivityItem;

import java.util.List;
import java.util.function.IntPredicate;

public final class ActivityIdPredicate implements IntPredicate {
   public final List items;
   public final long activityId;

   public ActivityIdPredicate(List theItems, long theActivityID) {
      this.items = theItems;
      this.activityId = theActivityID;
   }

   public boolean test(int index) {
      ActivityItem activity = (ActivityItem)this.items.get(index);
      // A null entry at the index gives false instead of throwing.
      return activity != null && activity.id == this.activityId;
   }
}
