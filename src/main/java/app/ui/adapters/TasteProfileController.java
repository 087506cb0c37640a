/*
 * Combines seven section adapters into one list adapter: header, summary, social band, country
 * filter, featured users, search results and a loading state. The constructor registers them in
 * that order, and the remaining methods change only the result list or switch single sections on
 * and off. Callers feed results through setItems and clearItems, while the set...Visible methods
 * call enable or disable on the matching section.
 */
package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.binder.CompositeAdapterBase;
import friends.ui.FeaturedUsersAdapter;
import friends.ui.LoadingAdapter;
import friends.ui.NoFriendsAdapter;
import friends.ui.NoMatchesAdapter;
import friends.ui.PopularInCountryAdapter;
import friends.ui.SearchUserAdapter;
import friends.ui.SocialMediaAdapter;
import friends.ui.UserDiffCallback;

public final class TasteProfileController extends CompositeAdapterBase
{

    public SocialMediaAdapter    bandDelegate;
    public NoFriendsAdapter      headerDelegate;
    public NoMatchesAdapter      summaryDelegate;
    public PopularInCountryAdapter filterDelegate;
    public FeaturedUsersAdapter  footerDelegate;
    public SearchUserAdapter     itemsDelegate;
    public LoadingAdapter        emptyStateDelegate;

    public TasteProfileController(final FragmentActivity activity, Fragment fragment)
    {
        // Each section gets this controller and the activity; only the social band also gets the
        // fragment.
        addBinder(headerDelegate = new NoFriendsAdapter(this, activity));
        addBinder(summaryDelegate = new NoMatchesAdapter(this, activity));
        addBinder(bandDelegate = new SocialMediaAdapter(this, activity, fragment));
        addBinder(filterDelegate = new PopularInCountryAdapter(this, activity));
        addBinder(footerDelegate = new FeaturedUsersAdapter(this, activity));
        addBinder(itemsDelegate = new SearchUserAdapter(this, activity));
        addBinder(emptyStateDelegate = new LoadingAdapter(this, activity));
    }

    /**
     * With animate, the list is replaced and DiffUtil sends only the changed rows to the adapter.
     * Without it, friends are added to the existing list, so calling twice with the same items
     * shows them twice.
     */
    public final void setItems(final List<SearchUserAdapter.SearchUserItem> friends, boolean animate)
    {
        if (animate) {
            List<SearchUserAdapter.SearchUserItem> oldItems = itemsDelegate.items;
            itemsDelegate.items = friends;
            // The old list has to be read before it is replaced, because the diff compares old and
            // new.
            DiffUtil.calculateDiff(new UserDiffCallback(oldItems, friends)).dispatchUpdatesTo(itemsDelegate.adapter);
        } else {
            final SearchUserAdapter adapter = itemsDelegate;
            adapter.items.addAll(friends);
            adapter.notifyDataChanged();
        }
    }

    /**
     * Empties the list in place, so any other holder of the same list sees it emptied too; a null
     * list is skipped without a refresh.
     */
    public final void clearItems()
    {
        final SearchUserAdapter adapter = this.itemsDelegate;
        final List<SearchUserAdapter.SearchUserItem> items    = adapter.items;
        if (items != null) {
            items.clear();
            this.itemsDelegate.notifyDataChanged();
        }
    }

    /**
     * Each visibility method maps true to enable and false to disable on a single section.
     */
    public final void setBandVisible(final boolean isVisible)
    {
        if (isVisible) {
            this.bandDelegate.enable();
        }
        else {
            this.bandDelegate.disable();
        }
    }

    public final void setSummaryVisible(final boolean isVisible)
    {
        if (isVisible) {
            this.summaryDelegate.enable();
        }
        else {
            this.summaryDelegate.disable();
        }
    }

    public final void setFilterVisible(final boolean isVisible)
    {
        if (isVisible) {
            this.filterDelegate.enable();
        }
        else {
            this.filterDelegate.disable();
        }
    }

    public final void setFooterVisible(final boolean isVisible)
    {
        if (isVisible) {
            this.footerDelegate.enable();
        }
        else {
            this.footerDelegate.disable();
        }
    }

}
