/*
 * Opens the clicked search user's profile through ActivityLauncher, using the adapter's activity,
 * the item's id and the private flag fixed when bind created the listener.
 */
package friends.ui;

import android.view.View;

import app.navigation.ActivityLauncher;

/**
 * Handles the search user item click by opening the user's profile.
 */
public final class UserToggleClickListener implements View.OnClickListener {

    public final SearchUserAdapter adapter;
    public final SearchUserAdapter.SearchUserItem item;
    public final boolean showPrivate;

    public UserToggleClickListener(SearchUserAdapter adapter, SearchUserAdapter.SearchUserItem item, boolean showPrivate) {
        this.adapter = adapter;
        this.item = item;
        this.showPrivate = showPrivate;
    }

    @Override
    public final void onClick(View v) {
        // The item and flag were captured at bind time, so a later rebind installs a new listener
        // rather than changing this one.
        ActivityLauncher.openUserProfileForResult(adapter.activity, item.getId(), null, showPrivate);
    }
}
