/*
 * Drives a wine explorer screen: a RecyclerView of filter sections with a filter tab bar that pins
 * to the top while scrolling, plus static helpers that bind or relaunch a saved search. On each
 * resume it loads the two newest saved searches from the database into a lazily created
 * recent-searches section and reads a remote setting to switch text-search suggestions in the
 * search header. EventBus events posted on the main thread refresh recent and popular searches,
 * open or sync the filter popups, and re-request the country-dependent header. A change to the
 * country preference sets a flag that the next TokenHolder event consumes, so the header is
 * re-requested once after the change.
 */
package com.soltator.garvodex.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garvodex.adapters.BasicFilterSection;
import garvodex.adapters.PopularSearchesAdapter;
import garvodex.adapters.RecentSearchesAdapter;
import explorer.SearchHeaderAdapter;
import garvodex.adapters.ShowAllAdapter;
import garvodex.adapters.TextHeaderAdapter;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearchDao;
import com.soltator.garvodex.R;
import com.soltator.workers.LoadPriceRangeWorker;

import com.soltator.fragments.BaseFragment;

import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import app.misc.TrackingSource;
import app.misc.ShippingDestinationHelper;
import app.misc.ExploreFilterIntentBuilder;
import app.misc.EventTracker;

import org.greenrobot.eventbus.ThreadMode;

import app.checkout.state.FlagHolder;
import app.checkout.state.HeaderRefreshEvent;
import app.checkout.state.TokenHolder;

import app.filter.FilterSectionBridge;
import app.filter.FilterSectionAdapter;

import app.ui.holders.WineTypeFormatter;
import app.search.PopularSearch;
import app.search.SearchSuggestionMode;
import app.locale.LocaleProvider;
import app.explore.ExplorerPrefs;
import app.database.AppDatabaseHelper;
import org.greenrobot.greendao.query.QueryBuilder;

public class GarvoDexFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Overlay tab bar outside the list; the scroll listener shows it, hides it and moves it
     * vertically.
     */
    public View filterTabs;
    public CountryPreferenceListener preferenceListener;
    public EventTracker remoteSettings;
    /**
     * Popup created on each FilterOpenEvent; stays null until the first one, so every later use
     * checks for null.
     */
    public BasicFilterSection.FilterPopup filterPopup;
    /**
     * Set by the country preference listener and cleared by the TokenHolder handler after it
     * re-requests the country fields.
     */
    public boolean countryChanged;
    public FilterSectionAdapter adapter;
    public ShippingDestinationHelper scrollPaddingHelper = new ShippingDestinationHelper();

    /**
     * Copies every filter of a saved search into an ExploreFilterIntentBuilder and launches the
     * results screen with it, also passing the search itself as weSearch.
     */
    public static void startSearch(Context context, GarvoDexSearch search) {
        final ArrayList<Long> styleIds = search.getWine_style_ids();
        search.getRegion_ids();
        final ArrayList<Long> bottleSizeIds = search.getBottle_size_ids();
        final ArrayList<WineType> wineTypes = search.getWine_types();
        final ArrayList<String> countries = search.getCountry_codes();
        final ArrayList<Long> grapeIds = search.getGrape_ids();
        final ArrayList<Long> foodParings = search.getFood_pairing_ids();
        final Float minRating = search.getAverage_rating();
        final ArrayList<Integer> wineYears = search.getWine_years();
        final Boolean wsa = search.getWsa();
        final Integer wsaYear = search.getWsa_year();
        final Boolean natural = search.getNatural();
        final Float priceMin = search.getPrice_range_minimum();
        final Float priceMax = search.getPrice_range_maximum();

        ExploreFilterIntentBuilder builder = new ExploreFilterIntentBuilder(context);
        builder.styleIds = styleIds;
        builder.wineTypes = wineTypes;
        builder.countries = countries;
        builder.grapeIds = grapeIds;
        builder.foodIds = foodParings;
        builder.bottleSizeIds = bottleSizeIds;
        builder.minRating = minRating;
        builder.wineYears = wineYears;
        builder.wsa = wsa;
        builder.wsaYear = wsaYear;
        builder.naturalWine = natural;
        builder.priceMin = priceMin;
        builder.priceMax = priceMax;
        builder.weSearch = search;
        // Currency.getInstance takes an ISO 4217 code and throws IllegalArgumentException for an
        // unknown one; a null code leaves the builder's currency null.
        builder.currency = search.getCurrency() != null ? Currency.getInstance(search.getCurrency()) : null;
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an Activity.
        builder.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        builder.launchResults();
    }

    /**
     * Writes a summary like "10 - 30, 4.0+" into target, or leaves it GONE when the search has
     * neither a full price range nor a minimum rating.
     */
    public static void bindPriceAndRating(TextView target, GarvoDexSearch weSearch, Currency currency) {
        target.setVisibility(View.GONE);
        StringBuilder text = new StringBuilder();
        boolean priceInc = false;

        Float priceMin = weSearch.getPrice_range_minimum();
        Float priceMax = weSearch.getPrice_range_maximum();
        Float averageRating = weSearch.getAverage_rating();

        // Both bounds must be present; a search with only a minimum or only a maximum shows no
        // price part.
        if (priceMin != null && priceMax != null) {
            priceInc = true;
            // Country code from the wine list preferences, defaulting to "us"; it is only used
            // when no usable currency was passed in.
            String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
            Currency currencyToDisplay = currency;
            // Fall back to the currency of the selected country
            if (currencyToDisplay == null || TextUtils.isEmpty(currencyToDisplay.getCurrencyCode())) {
                currencyToDisplay = Currency.getInstance(new Locale("", country));
            }
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(LocaleProvider.getInstance().getLocale());
            if (currencyToDisplay != null) {
                numberFormat.setCurrency(currencyToDisplay);
            }
            // Negative bounds are clamped, so a range of -5 to 20 is shown as 0 to 20.
            priceMin = Math.max(0, priceMin);
            priceMax = Math.max(0, priceMax);
            text.append(AppUtils.formatPrice(priceMin, currencyToDisplay, LocaleProvider.getInstance().getLocale(), ExplorerPrefs.getPriceFormat(false)))
                    .append(" - ")
                    .append(AppUtils.formatPrice(priceMax, currencyToDisplay, LocaleProvider.getInstance().getLocale(), ExplorerPrefs.getPriceFormat(false)));
        }

        if (averageRating != null) {
            // The separator goes in only when a price part came first, so a rating alone reads
            // "4.0+" with no leading comma.
            if (priceInc) text.append(", ");
            text.append(weSearch.getAverage_rating()).append("+");
        }
        if ((priceMin != null && priceMax != null) || (averageRating != null)) {
            target.setVisibility(View.VISIBLE);
            target.setText(text.toString());
        }
    }

    /**
     * Shows the localized "all wine types" string for a null or empty list, otherwise the display
     * names joined by ", ".
     */
    public static void bindWineTypes(View rootView, TextView target, GarvoDexSearch searchItem) {
        List<WineType> wineTypes = searchItem.getWine_types();
        if (wineTypes == null || wineTypes.isEmpty()) {
            target.setText(rootView.getContext().getString(R.string.all_wine_types));
        } else {
            StringBuilder sb = new StringBuilder();
            for (WineType type : wineTypes) sb.append(WineTypeFormatter.getDisplayName(type, rootView.getContext())).append(", ");
            String text = sb.toString();
            // Drops the ", " left after the last name, so [red, white] gives "Red, White" rather
            // than "Red, White, ".
            target.setText(text.substring(0, text.length() - 2));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and not in onCreateView, so events keep arriving while the view is torn
        // down and recreated; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        setHasOptionsMenu(true);
        preferenceListener = new CountryPreferenceListener();
        // The listener is kept in a field because the same instance has to be passed to unregister
        // in onDestroy.
        CoreApplication.instance.getWineListPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
        LoadPriceRangeWorker.enqueueLoad(false);

        ExplorerPrefs.load();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wine_explorer_fragment, container, false);
        filterTabs = rootView.findViewById(R.id.filter_tabs);
        // The tabs start hidden; only the scroll listener below makes them visible.
        filterTabs.setVisibility(View.GONE);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                    int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // Position 1 is the item whose top edge controls pinning; it is null when that
                    // item has no laid-out view.
                    View targetView = linearLayoutManager.findViewByPosition(1);

                    // Pin the filter tabs once the second item scrolled past the top
                    if (firstVisiblePosition >= 1 && targetView != null && targetView.getTop() <= 0) {
                        filterTabs.setVisibility(View.VISIBLE);

                        int bottomPos = targetView.getBottom();

                        // When the pinned item's bottom sits closer to the top than the filter
                        // height plus the keep-visible margin, the tabs are shifted up by the
                        // shortfall. With a sum of 150 px and a bottom at 100 px, setY gets -50,
                        // so the tabs slide off with the item.
                        if (bottomPos < (int) getResources().getDimension(R.dimen.more_filter_height) + (int)
                                getResources().getDimension(R.dimen.minimum_height_to_keep_filter_tabs_visible)) {
                            filterTabs.setY(targetView.getBottom() - ((int) getResources().getDimension(R.dimen.more_filter_height)
                                    + (int) getResources().getDimension(R.dimen.minimum_height_to_keep_filter_tabs_visible)));
                        } else filterTabs.setY(0);
                    } else filterTabs.setVisibility(View.GONE);
                } else filterTabs.setVisibility(View.GONE);
            }
        });

        // Created here, so it is null until the first onCreateView; the FlagHolder handler checks
        // for this, while onResume and the filter handlers assume it exists.
        adapter = new FilterSectionAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // Both registrations made in onCreate are undone before super.onDestroy so no event or
        // preference callback reaches a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (preferenceListener != null) {
            CoreApplication.instance.getWineListPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder holder) {
        if (adapter != null) {
            // Each section is rebound only if onResume or the adapter already created it.
            if (adapter.recentSearches != null) adapter.recentSearches.notifyAllChanged();
            if (adapter.popularSection != null) {
                // The popular search list is updated in place first, then the section is redrawn
                // from it.
                PopularSearch.refresh(adapter.popularSection.searches);
                adapter.popularSection.notifyAllChanged();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-requested on every resume so the header and the list's top padding follow the current
        // country.
        scrollPaddingHelper.requestCountryFields(TrackingSource.WINE_EXPLORER, getActivity(), recyclerView, rootView, getResources().getDimension(R.dimen.wine_explorer_recycler_view_top_padding));

        // Show the two most recent searches
        QueryBuilder<GarvoDexSearch> queryBuilder = AppDatabaseHelper.getGarvoDexSearchDao().queryBuilder();
        // Newest first, capped at two rows, so at most two searches reach the recent section.
        queryBuilder.orderCustom(GarvoDexSearchDao.Properties.Created_at, "DESC");
        queryBuilder.limit(2);
        List<GarvoDexSearch> recentSearches = queryBuilder.list();
        if (recentSearches != null && !recentSearches.isEmpty()) {
            TextHeaderAdapter headers = adapter.headerSection;
            Integer title = R.string.recent_searches;
            // The header list outlives resumes, so the title is added only once instead of on
            // every resume.
            if (!headers.items.contains(title)) {
                headers.items.add(title);
            }
            // The recent-search and show-all binders are created and registered on the first
            // resume that finds saved searches and are reused after that; later resumes only
            // replace the items.
            if (adapter.recentSearches == null) {
                RecentSearchesAdapter recentAdapter = adapter.recentSearches = new RecentSearchesAdapter(adapter, adapter.context, new FilterSectionBridge(adapter));
                adapter.putBinder(FilterSectionAdapter.FilterSection.RECENT_SEARCH, recentAdapter);
            }
            RecentSearchesAdapter recentAdapter = adapter.recentSearches;
            // Cleared before the refill so the section shows exactly the latest query result and
            // no rows from earlier resumes.
            recentAdapter.items.clear();
            recentAdapter.items.addAll(recentSearches);
            recentAdapter.notifyAllChanged();
            if (adapter.recentSection == null) {
                ShowAllAdapter showAllAdapter = adapter.recentSection = new ShowAllAdapter(adapter);
                adapter.putBinder(FilterSectionAdapter.FilterSection.SHOW_ALL, showAllAdapter);
            }
        }

        SearchSuggestionMode mode = SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC;
        // Remote value chosen case-insensitively; null, "off" or any other value keeps the basic
        // mode.
        String flag = remoteSettings.getString("text_search_explorer_suggestions");

        // Lowercasing with Locale.US keeps the comparison independent of the device language.
        if (flag != null) switch (flag.toLowerCase(Locale.US)) {
            case "search_suggestions_partial":
                mode = SearchSuggestionMode.SEARCH_SUGGESTIONS_PARTIAL;
                break;

            case "search_suggestions_partial_exact":
                mode = SearchSuggestionMode.SEARCH_SUGGESTIONS_PARTIAL_EXACT;
                break;

            case "off":
            default: break;
        }

        // Only the two partial modes count as enabled; BASIC means suggestions are off.
        boolean suggestionsEnabled = mode != SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC;
        SearchHeaderAdapter searchHeader = adapter.searchHeader;
        if (searchHeader != null) {
            // Header row 0 is redrawn only when the setting really changed; the rebind runs on a
            // later layout pass, so it sees the value assigned just below.
            if (searchHeader.suggestionsEnabled != suggestionsEnabled) {
                searchHeader.notifyItemChanged(0);
            }
            searchHeader.suggestionsEnabled = suggestionsEnabled;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BasicFilterSection.FilterOpenEvent event) {
        // A new popup over the tab bar on every open event, sharing the basic filter section's
        // state, and always starting on tab 0.
        filterPopup = new BasicFilterSection.FilterPopup(getActivity(), filterTabs, adapter.basicFilterSection.filterState);
        filterPopup.selectTab(getActivity(), 0, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BasicFilterSection.FilterUpdateEvent event) {
        // Keeps the overlay popup and the inline popup on the same tab; either may be absent.
        if (filterPopup != null) filterPopup.selectTab(getActivity(), event.tabIndex, false);
        if (adapter.basicFilterSection.inlinePopup != null) adapter.basicFilterSection.inlinePopup.selectTab(getActivity(), event.tabIndex, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TokenHolder holder) {
        // Does nothing unless the country changed since the last request, and clears the flag so
        // the request runs once per change.
        if (countryChanged) {
            scrollPaddingHelper.requestCountryFields(TrackingSource.WINE_EXPLORER, getActivity(), recyclerView, rootView, getResources().getDimension(R.dimen.wine_explorer_recycler_view_top_padding));
            countryChanged = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HeaderRefreshEvent event) {
        // Unlike the TokenHolder handler, this re-requests the country fields on every event.
        scrollPaddingHelper.requestCountryFields(TrackingSource.WINE_EXPLORER, getActivity(), recyclerView, rootView, getResources().getDimension(R.dimen.wine_explorer_recycler_view_top_padding));
    }

    /**
     * Inner, non-static class, so it reads and writes the fragment's fields directly.
     */
    public final class CountryPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            try {
                if ("pref_key_country".equals(key)) {
                    countryChanged = true;
                    // Selects the popup's current tab again for the new country, then applies that
                    // same index to the inline popup, which is why the inline popup is only
                    // updated when filterPopup exists.
                    if (filterPopup != null) filterPopup.selectTab(getActivity(), filterPopup.selectedTab, false);
                    if (adapter.basicFilterSection.inlinePopup != null && filterPopup != null) {
                        adapter.basicFilterSection.inlinePopup.selectTab(getActivity(), filterPopup.selectedTab, false);
                    }
                }
            } catch (Exception e) {
                CoreApplication.instance.logException(e);
            }
        }
    }
}
