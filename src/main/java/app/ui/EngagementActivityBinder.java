/*
 * Contract for handing an EngagementBaseActivity to an implementer.
 */
package app.ui;

import com.soltator.activities.EngagementBaseActivity;

public interface EngagementActivityBinder {
    void bindActivity(EngagementBaseActivity engagementBaseActivity);
}
