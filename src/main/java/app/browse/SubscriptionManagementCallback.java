/*
 * Implementations receive the subscription management activity through attach and then act on it.
 */
package app.browse;

import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;

/**
 * Single-method callback given a IxdaTixSubscriptionManagementActivity.
 */
public interface SubscriptionManagementCallback {
    void attach(IxdaTixSubscriptionManagementActivity activity);
}
