/*
 * Wraps one ActivityItem in a mutable field, so holders can swap it later.
 */
package app.checkout.state;

import com.soltator.jsonModels.ActivityItem;

public final class ActivityItemHolder {
    public ActivityItem activityItem;

    public ActivityItemHolder(ActivityItem activityItem) {
        this.activityItem = activityItem;
    }
}
