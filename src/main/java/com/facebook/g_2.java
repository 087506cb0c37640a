package com.facebook;

import androidx.preference.Preference;

import com.soltator.checkout.activities.AddressAdapter;
import com.soltator.ralvatix.fragments.SearchResultsCallback;
import com.soltator.settings.SettingsFragment2;

import app.misc.AddressValidator;
import app.search.AlgoliaWineSearch;
import app.search.SearchResultItem;

/**
 * The one listener of a screen that needs no other value: the address finder's row clicks (see
 * AddressAdapter.selectAddress, which reads the finder from a), the settings' content policy, the
 * wine search results, shown again once an item's details are loaded, the cart screen that drops a
 * vintage from its unavailable ones, the deals landing page that its subscribe band returns to, and
 * the notifications list pulled down to refresh.
 */
public final class g_2 implements app.feed.ActivityFeedAdapter.FeedCallback, AddressAdapter.OnAddressClickListener, Preference.OnPreferenceClickListener, AlgoliaWineSearch.ItemUpdateListener,
        AddressValidator.CartItemsListener, app.misc.SubscribeDealsSection.Callback, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    public final Object a;

    public g_2(Object a) {
        this.a = a;
    }

    /** The settings' content policy opens its page. */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((SettingsFragment2) a).openHelpPage("https://www.app.example/content-policy");
        return true;
    }

    /** A search result's details are loaded: the results show them. */
    @Override
    public void onItemUpdate(SearchResultItem.ItemBinder item, Long id, boolean matchingVintageMissingYear) {
        ((SearchResultsCallback) a).owner.adapter.notifyDataSetChanged();
    }

    /** A cart row's unavailable vintage was removed: the cart screen forgets it. */
    @Override
    public void removeUnavailableVintage(Long vintageId) {
        ((AddressValidator.CartItemsListener) a).removeUnavailableVintage(vintageId);
    }

    /** The notifications list is pulled down: its first page loads again, which ends the refresh. */
    @Override
    public void onRefresh() {
        ((com.soltator.activities.NotificationsActivity) a).loadNextPage(0);
    }
}
