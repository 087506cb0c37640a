/*
 * Opens the captured user's profile through the owner adapter each time the click callback fires,
 * passing the adapter's activity and the user's id.
 */
package app.feed;

import android.view.View;

import app.callback.ClickCallback;

import com.soltator.databasemanager.vivinomodels.User;

public final class UserClickListener2 implements ClickCallback {
    public final ActivityFeedAdapter owner;
    public final User user;

    public UserClickListener2(ActivityFeedAdapter owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        ActivityFeedAdapter adapter = this.owner;
        User clickedUser = this.user;
        adapter.openUserProfile(adapter.activity, clickedUser.getId());
    }
}
