package app.feed;

import android.view.View;

import app.callback.ClickCallback;
import com.soltator.databasemanager.vivinomodels.User;

/** Click callback to open the user profile */
public final class UserClickListener implements ClickCallback {
    // 0 when created by a story item
    public final int type;
    public final ActivityFeedAdapter adapter;
    public final User user;

    public UserClickListener(ActivityFeedAdapter adapter, User user, int type) {
        this.type = type;
        this.adapter = adapter;
        this.user = user;
    }

    /**
     * Opens the profile of the user captured at construction. That user must be non-null.
     */
    @Override
    public void onClick(View view) {
        adapter.openUserProfile(adapter.activity, user.getId());
    }
}
