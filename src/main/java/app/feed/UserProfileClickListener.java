/*
 * Opens the profile of one user, whose context and id were captured when bindUserAvatar ran; that
 * method attaches it only for nonzero ids other than the current user's.
 */
package app.feed;

import android.content.Context;
import android.view.View;

public final class UserProfileClickListener implements View.OnClickListener {
    public final ActivityFeedAdapter adapter;
    public final long userId;
    public final Context context;

    public UserProfileClickListener(ActivityFeedAdapter activityFeedAdapter, Context context, long userId) {
        this.adapter = activityFeedAdapter;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.openUserProfile(this.context, this.userId);
    }
}
