/*
 * Listens on each row's like toggle. When the user changes it, it hands the new state to
 * ActivityResultHelper.execute inside a LikeRequestCallback, which then records the like or
 * unlike.
 */
package app.feed;

import android.widget.CompoundButton;

import app.misc.ActivityResultHelper;

public final class LikeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityFeedAdapter adapter;
    public final ActivityFeedAdapter.ActivityViewHolder holder;

    public LikeToggleListener(ActivityFeedAdapter activityFeedAdapter, ActivityFeedAdapter.ActivityViewHolder activityViewHolder) {
        this.adapter = activityFeedAdapter;
        this.holder = activityViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ActivityFeedAdapter activityFeedAdapter = this.adapter;
        ActivityFeedAdapter.ActivityViewHolder activityViewHolder = this.holder;
        // Only react to taps by the user, not to state set from code
        if (compoundButton.isPressed()) {
            // The checked state is captured at the moment of the tap and passed into the callback.
            ActivityResultHelper.execute(activityFeedAdapter.activity, new LikeRequestCallback(activityFeedAdapter, compoundButton, activityViewHolder, isChecked));
        }
    }
}
