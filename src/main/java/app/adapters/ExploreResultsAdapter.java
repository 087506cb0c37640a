/*
 * Feeds a RecyclerView with Vintage cards framed by extra rows: a filter header at position 0 when
 * a host is given, a subscribe banner as the last header when hasSearchHeader is set, one card per
 * vintage, then either a loading row or a single no-results or offline row. getItemCount,
 * getItemViewType and getItemId all derive the row layout from the same fields (exploreHost,
 * hasSearchHeader, isLoadingMore, vintages), so changing any of them needs a matching notify call.
 * Each card is filled from id-keyed caches that callers fill before rebinding: price
 * availabilities, checkout prices, reviews, flavor notes and badges. The filter header rebuilds
 * its chip list from the arguments Bundle and sends price and filter changes back to the host
 * activity. loadPriceAvailability splits a range of vintages into deal lookups and review loads.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.jsonModels.DealResponse;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.models.ExploreResultsSortData;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.restmanager.vivinomodels.Facets;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.FilterTabLayout;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.ViewUtils;

import app.analytics.event.Analytics;
import app.market.bands.SuperCardAdapter;
import app.callbacks.MultiCallback;
import app.database.AppDatabaseHelper;
import deals.DealRepository;
import app.ui.ViewActionListener;
import services.ServiceLocator;
import app.dispatch.TaskRunnable;
import app.checkout.state.IntValueHolder2;
import eventstore.EventStoreDelegate;
import app.analytics.AnalyticsSource;
import app.filter.FilterTab;
import app.explore.FilterType2;
import facets.ViewFinder;
import app.feed.CheckChangeListener;
import app.search.filters.FilterCategory;
import holders.VintageViewHolder;
import app.locale.LocaleProvider;
import app.market.section.DealsLoader;
import app.market.section.IdListener;
import app.market.section.SignalTypeManager;
import app.market.section.WineCaseUi;
import app.misc.AddToCartRequest;
import app.misc.Debouncer;
import app.misc.EventTracker;
import app.misc.ExploreSearchHelper;
import app.misc.PriceAvailabilityHelper;
import app.misc.PriceBadgeBinder;
import app.misc.SmartOrderManager;
import app.misc.SubscribeDealsSection;
import app.misc.TextFormatter;
import app.misc.TrackingSource;
import app.misc.UserVintageRepository;
import app.misc.VintageHelper;
import app.misc.ViewTypeInteractionRecorder;
import app.explore.ExplorerPrefs;
import pricefilter.PriceFilterController;
import app.reviews.ReviewCache;
import app.search2.FilterItem;
import data.source.ItemSource;
import app.ui.adapters.ExploreHost;
import app.ui.adapters.FilterAdapter;
import app.ui.adapters.FilterAdapter2;
import app.network.Placeholders;
import network.NetworkUtils;
import app.ixdatix.DispatchingClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.greenrobot.eventbus.EventBus;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Methods that read or change the row layout synchronize on the adapter instance, so getItemCount,
 * getItemViewType, getItemId, appendVintages, buildActiveFilters and the lookup helpers share one
 * lock.
 */
public final class ExploreResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String searchQuery;
    public FragmentActivity activity;
    public ExploreHost exploreHost;
    /**
     * Set when the filter header row is created and null until then; updateTabAlphas,
     * buildActiveFilters, bindMerchantHeader and updateFilterTabCount all depend on it.
     */
    public FilterHeaderHolder filterHeader;
    public FilterTabLayout.IHelper filterHelper;
    /**
     * When true, one extra row sits just before the first vintage and is drawn as the deals
     * subscribe banner.
     */
    public boolean hasSearchHeader;
    /**
     * While true a trailing loading row is counted; appendVintages clears it and turns that row
     * into the first appended vintage.
     */
    public boolean isLoadingMore;
    /**
     * Non-null shows the merchant search box, makes the filter tabs merchant-specific and routes
     * prices through the first pricing branch; showRecommendations also needs it, because bind
     * unboxes it.
     */
    public Long merchantId;
    public final boolean showWineImages;
    /**
     * Review per vintage id; it is shown only when the vintage has no flavor notes and barrel mode
     * is off.
     */
    public final LongSparseArray<ReviewBackend> reviews;
    /**
     * When true, onAttachedToRecyclerView still clears the scroll listeners but adds no range
     * listener.
     */
    public boolean scrollListenerAttached;
    /**
     * When true, every card uses the single checkoutPrice for promos and may show the vintage's
     * own market price.
     */
    public boolean hasCheckoutPrice;
    public AnalyticsSource exploreFilter;
    /**
     * Null until setPriceAvailabilities is given a map. While null, deals are found from each
     * vintage's own market price and onAttachedToRecyclerView does nothing.
     */
    public LongSparseArray<PriceAvailabilityResponse.Price> priceAvailabilities;
    /**
     * Gates the review loading at the end of loadPriceAvailability.
     */
    public boolean loadMoreEnabled;
    /**
     * Read by updateTabAlpha to dim facet tabs that offer no ids.
     */
    public Facets facets;
    /**
     * Last vintage index loaded when the adapter is attached; the range starts at 0.
     */
    public int initialScrollPosition;
    public boolean showFlavorNotes;
    /**
     * Per-vintage checkout prices, consulted only when hasCheckoutPrice is false.
     */
    public LongSparseArray<CheckoutPriceBackend> checkoutPrices;
    /**
     * Currency for prices taken from priceAvailabilities, and the first choice for median prices.
     */
    public Currency currency;
    /**
     * Together with merchantId and isBarrelMode, selects the pricing branch that can also strike
     * through an earlier, higher price.
     */
    public boolean hidePrices;
    public boolean showFlavorList;
    public boolean showRatingControls;
    /**
     * Both bounds must be non-null for the header's price filter to start from them; negative
     * values are raised to 0.
     */
    public Float minPrice;
    public Float maxPrice;
    /**
     * Raw map from vintage id to a List of FlavorKeywordAndGroup. Lookups pass a long, which boxes
     * to Long, so keys must be Long for any entry to be found.
     */
    public HashMap flavorsByVintage;
    public FilterAdapter filterPickerAdapter;
    /**
     * Holds only the vintage rows; adapter positions are these indices shifted by getHeaderCount.
     */
    public final ArrayList vintages;
    public TrackingSource analyticsContext;
    /**
     * Explore query Bundle. The header and buildActiveFilters read keys such as main_filter,
     * styles and previous_filters from it, so it must be non-null whenever the header row exists.
     */
    public Bundle arguments;
    /** The label the quantity picker reports as its source; without one it names the listing. */
    public String sourceName;
    /**
     * Changes the card colour, takes the first pricing branch and swaps the review area for the
     * checkout promo.
     */
    public boolean isBarrelMode;
    /**
     * Posted on the event bus each time a vintage is opened.
     */
    public int sourcePosition;
    public EventTracker userSession;
    /**
     * Ids whose cards get no empty-review placeholder. contains is called with a boxed long, so
     * entries must be Long.
     */
    public final ArrayList collapsedVintageIds;
    /**
     * Ids for which bindCheckoutPromo keeps the empty-review placeholder hidden; the same Long
     * boxing rule applies.
     */
    public final ArrayList priceVisibleIds;
    /**
     * Values are passed to TextView.setText(int), which reads an int as a string resource id, so
     * they must be resource ids.
     */
    public final LongSparseArray<Integer> ratingCounts;
    /**
     * Each pair is a drawable resource id (first) and a string resource id (second) for a badge;
     * having a key also hides the empty-review placeholder.
     */
    public final LongSparseArray<Pair<Integer, Integer>> flavorBadges;
    /**
     * Receives the vintage id on click, and only when there is no host.
     */
    public IdListener vintageClickListener;
    public boolean showTastingNotes;
    /**
     * Supplies the sort label text in the header.
     */
    public ExploreResultsSortData sortData = ExploreResultsSortData.HIGHEST_RATED;
    /**
     * Every text already handed to the debouncer; each text is scheduled only once while the
     * adapter lives.
     */
    public final ArrayList searchedTexts;

    /**
     * Shared by every subscribe row; its isSubscribed flag makes the envelope animation play on
     * the first bind only.
     */
    public final SubscribeDealsSection offerSubscribeBanner;
    public boolean showRecommendations;
    /**
     * Reported as the band type in analytics when a vintage is opened with no host and no click
     * listener.
     */
    public String bandTypeLabel;
    /**
     * The single price used for every card while hasCheckoutPrice is true.
     */
    public CheckoutPriceBackend checkoutPrice;

    /**
     * Looks up the header's views once; any id missing from the inflated layout leaves its field
     * null.
     */
    public static final class FilterHeaderHolder extends RecyclerView.ViewHolder {
        public final View clearButton;
        public final EditText searchEditText;
        public final TabLayout filterTabs;
        public final RecyclerView filterRecycler;
        public final View sortContainer;
        public final View searchContainer;
        public final TextView sortLabel;
        public final ImageView merchantLogo;

        public FilterHeaderHolder(View view) {
            super(view);
            merchantLogo = (ImageView) view.findViewById(R.id.merchant_logo);
            searchContainer = view.findViewById(R.id.search_container);
            clearButton = view.findViewById(R.id.clear);
            searchEditText = (EditText) view.findViewById(R.id.edit_text_search);
            filterTabs = (TabLayout) view.findViewById(R.id.filter_buttons);
            filterRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_filter_picker);
            sortContainer = view.findViewById(R.id.sort_container);
            sortLabel = (TextView) view.findViewById(R.id.sort);
        }
    }

    /**
     * Row shown for an empty, online list; its button gets a new click listener on every bind.
     */
    public static final class NoResultsHolder extends RecyclerView.ViewHolder {
        public final View clearAllFiltersButton;

        public NoResultsHolder(View view) {
            super(view);
            clearAllFiltersButton = view.findViewById(R.id.clear_all_filters);
        }
    }

    /**
     * Row with nothing to bind, used instead of the no-results row when NetworkUtils reports no
     * connection.
     */
    public static final class OfflineHolder extends RecyclerView.ViewHolder {
        public OfflineHolder(View view) {
            super(view);
        }

    }

    public static final int ZERO_INDEX;

    static {
        ZERO_INDEX = 0;
    }

    // View types
    private static final int WINE_ITEM = 0;
    private static final int LOADING_MORE = 1;
    private static final int FILTER_HEADER = 2;
    private static final int NO_RESULTS = 3;
    private static final int OFFLINE = 4;
    private static final int SUBSCRIBE_DEAL = 5;
    private static final int MIXED_CASE = 6;

    /**
     * With no host, getItemCount adds no filter header row. arguments stays null, so
     * buildActiveFilters and hasNewFilter must not be called on an adapter built this way.
     */
    public ExploreResultsAdapter(FragmentActivity activity, FragmentManager fm, TrackingSource trackingSource) {
        this(activity, true, null, null, null, null, null, trackingSource);
    }

    public ExploreResultsAdapter(FragmentActivity activity, boolean showWineImages, ExploreHost exploreHost, FilterTabLayout.IHelper helper, Float minPrice, Float maxPrice, Bundle serializable, TrackingSource analyticsContext) {
        this.activity = activity;
        this.showWineImages = showWineImages;
        this.exploreHost = exploreHost;
        this.reviews = new LongSparseArray<ReviewBackend>();
        this.filterHelper = helper;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.arguments = serializable;
        this.collapsedVintageIds = new ArrayList();
        this.priceVisibleIds = new ArrayList();
        this.ratingCounts = new LongSparseArray<Integer>();
        this.flavorBadges = new LongSparseArray<Pair<Integer, Integer>>();
        this.checkoutPrices = new LongSparseArray<CheckoutPriceBackend>();
        this.vintages = new ArrayList<Vintage>();
        this.analyticsContext = analyticsContext;
        // Kept as the session passed to SmartOrderManager when a vintage is tapped.
        this.userSession = ((ItemSource) ServiceLocator.get(activity, ItemSource.class)).getItemSource();
        this.searchedTexts = new ArrayList<String>();
        this.priceAvailabilities = null;
        this.loadMoreEnabled = true;
        this.offerSubscribeBanner = new SubscribeDealsSection("Offer-subscribe-storefront");

        // Stable ids let RecyclerView match rows across notifyDataSetChanged; getItemId therefore
        // gives each header and footer row a fixed id and each card its vintage id.
        this.setHasStableIds(true);
    }

    /**
     * Shows a deal's offer title on a card, or the empty-review placeholder when no deal carries
     * promo info; cards with flavor notes are left alone. The price is taken, in order, from the
     * shared checkoutPrice when hasCheckoutPrice is set, from the per-vintage checkoutPrices
     * entry, or from a deal that DealRepository finds by the id of the vintage's price
     * availability. Called by the full bind in barrel mode and by the payload bind.
     */
    public final void bindCheckoutPromo(VintageViewHolder viewHolder, Vintage vintage) {
        if (!hasFlavorNotes(vintage.getId())) {
            CheckoutPrice checkoutPrice;
            if (this.hasCheckoutPrice) {
                checkoutPrice = this.checkoutPrice;
            } else if (checkoutPrices.containsKey(vintage.getId())) {
                checkoutPrice = this.checkoutPrices.get(vintage.getId(), null);
            } else {
                checkoutPrice = null;
            }
            // Reached only when neither checkout source gave a price, and only if availabilities
            // are loaded.
            if (checkoutPrice == null && this.priceAvailabilities != null && !this.priceAvailabilities.isEmpty()) {
                PriceAvailabilityResponse.Price price = this.priceAvailabilities.get(vintage.getId(), null);
                if (price != null) {
                    DealResponse dealResponse = DealRepository.instance.getDeal(price.id);
                    if (dealResponse != null) {
                        checkoutPrice = dealResponse.price;
                    }
                }
            }
            // A deal with promo info but an empty offer title changes neither the note nor the
            // placeholder.
            if (checkoutPrice != null && checkoutPrice.deal != null && checkoutPrice.deal.promo_page_information != null) {
                if (!TextUtils.isEmpty(checkoutPrice.deal.promo_page_information.offer_title)) {
                    viewHolder.noteText.setVisibility(View.VISIBLE);
                    viewHolder.noteText.setText(checkoutPrice.deal.promo_page_information.offer_title);
                    new Thread(new TaskRunnable(this, viewHolder, 11)).start();
                    viewHolder.noReviewView.setVisibility(View.GONE);
                }
            } else {
                // The placeholder stays hidden when a badge is shown, when a shared checkout price
                // is in use, or when the id is in priceVisibleIds.
                if (!flavorBadges.containsKey(vintage.getId()) && !this.hasCheckoutPrice && !priceVisibleIds.contains(vintage.getId())) {
                    viewHolder.noReviewView.setVisibility(View.VISIBLE);
                }
            }
            // The divider above the note follows the note's current visibility, so a card without
            // a visible note loses it.
            viewHolder.topDivider.setVisibility(viewHolder.noteText.getVisibility());
        }
    }



    /**
     * Used for best-price types; the average-price row is left as it was.
     */
    public final void showPrice(FancyPriceView view, float price, Currency currency) {
        view.setVisibility(View.VISIBLE);
        view.setPrice(price, currency);
    }

    /**
     * ppc true labels the amount as an online price, false as an average price; false is used only
     * for median prices.
     */
    public final void showAveragePrice(final VintageViewHolder viewHolder, float price, boolean ppc, Currency currency) {
        viewHolder.averagePriceView.setPrice(price, currency);
        viewHolder.averagePriceView.setVisibility(View.VISIBLE);
        viewHolder.averagePriceLabel.setText(ppc ? R.string.online_price : R.string.avg_price);
        viewHolder.averagePriceContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the earlier price struck through. Null, zero or negative leaves the view as it was,
     * which is GONE after a card reset. The amount is formatted with the app locale, not the
     * device default.
     */
    public final void showDiscountedPrice(TextView textDiscountedPrice, Float discountedPrice, Currency currency) {
        if (discountedPrice != null && discountedPrice > 0) {
            textDiscountedPrice.setPaintFlags(textDiscountedPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            textDiscountedPrice.setText(com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(discountedPrice.floatValue(), currency, LocaleProvider.getInstance().getLocale()));
            textDiscountedPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects the tab's custom view to hold a text1 label and a badge view, as onCreateViewHolder
     * sets up. A count of 3 activates the tab, turns its label light and shows 3 on the badge; 0
     * or less deactivates it and hides the badge.
     */
    public static void setBadgeCount(int itemCount, TabLayout.Tab tab) {
        TextView badgeCountText = (TextView) tab.getCustomView().findViewById(R.id.badge);

        if (itemCount > 0) {
            tab.getCustomView().setActivated(true);

            ((TextView) tab.getCustomView().findViewById(android.R.id.text1)).setTextColor(ContextCompat.getColor(tab.getCustomView().getContext(), R.color.smoke_light));
            badgeCountText.setVisibility(View.VISIBLE);
            badgeCountText.setText(String.valueOf(itemCount));
        } else {
            tab.getCustomView().setActivated(false);
            ((TextView) tab.getCustomView().findViewById(android.R.id.text1)).setTextColor(ContextCompat.getColor(tab.getCustomView().getContext(), R.color.smoke_backdrop));
            badgeCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public final synchronized int getItemCount() {
        return vintages.size()
                + (hasSearchHeader ? 1 : 0)
                + (isLoadingMore ? 1 : 0)
                + (vintages.size() == 0 && !isLoadingMore ? 1 : 0)
                + (exploreHost == null ? 0 : 1);
    }

    @Override
    public final synchronized long getItemId(int position) {
        if (position == 0 && exploreHost != null) {
            return 0L;
        } else if (position == getHeaderCount() - 1 && hasSearchHeader) {
            return 4358392L;
        } else if (position == getHeaderCount() && vintages.size() == 0) {
            return Long.MAX_VALUE - 1;
        } else if ((position == getHeaderCount() && isLoadingMore && vintages.size() == 0) || position - getHeaderCount() == vintages.size()) {
            return Long.MAX_VALUE;
        } else {
            return getVintageAt(position - getHeaderCount())
                    .getId();
        }
    }

    @Override
    public final synchronized int getItemViewType(int pos) {
        if (pos == 0 && exploreHost != null) {
            return FILTER_HEADER;
        } else if (pos == getHeaderCount() - 1 && hasSearchHeader) {
            return SUBSCRIBE_DEAL;
        } else if (pos == getHeaderCount() && vintages.size() == 0 && !isLoadingMore && !NetworkUtils.isOnline()) {
            return OFFLINE;
        } else if (pos == getHeaderCount() && vintages.size() == 0 && !isLoadingMore) {
            return NO_RESULTS;
        } else if ((pos == getHeaderCount() && isLoadingMore && vintages.size() == 0) || pos > vintages.size() + getHeaderCount() - 1) {
            return LOADING_MORE;
        } else {
            return WINE_ITEM;
        }
    }

    public final synchronized void appendVintages(List<Vintage> moreVintages) {
        // len counts the headers and any trailing loading or placeholder row before the new
        // vintages are added.
        int len = getItemCount();
        vintages.addAll(moreVintages);

        if (len == 0) {
            notifyDataSetChanged();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            notifyItemChanged(len - 1);
            if (moreVintages.size() > 1) {
                notifyItemRangeInserted(len, moreVintages.size() - 1);
            }
        } else {
            // No loading row exists, so the new cards are inserted right after the current last
            // row.
            notifyItemRangeInserted(len, moreVintages.size());
        }
    }

    /**
     * Appends item to listToAdd unless currentItems already contains an equal item. listToAdd
     * itself is not checked, so a value repeated in the source list is added twice.
     */
    public final void addFilterIfAbsent(FilterItem item, List<FilterItem> currentItems, List<FilterItem> listToAdd) {
        if (currentItems.contains(item)) {
            item = null;
        }
        if (item != null) {
            listToAdd.add(item);
        }
    }

    /**
     * Inserts the batch at the front in its own order; calling it once per category puts the last
     * category processed first.
     */
    public final void prependFilters(List<FilterItem> filterItems, List<FilterItem> filterItemsToAdd) {
        if (!filterItemsToAdd.isEmpty()) {
            filterItems.addAll(0, filterItemsToAdd);
        }
    }

    /**
     * Merges new entries over old ones with the same id. The first non-null map is kept as the
     * field itself, so later merges write into that object; a null argument is ignored.
     */
    public final void setPriceAvailabilities(LongSparseArray<PriceAvailabilityResponse.Price> priceAvailabilities) {
        if (priceAvailabilities != null) {
            if (this.priceAvailabilities != null) {
                this.priceAvailabilities.putAll(priceAvailabilities);
            } else {
                this.priceAvailabilities = priceAvailabilities;
            }
        }
    }

    /**
     * Dims a facet tab to half opacity when facets has no matching facet or that facet has no ids;
     * other tabs stay fully opaque. Any exception, such as a tab with no custom view, is swallowed
     * and leaves the alpha unchanged.
     */
    public final void updateTabAlpha(TabLayout.Tab tab) {
        try {
            if (ViewFinder.isFacetFilter((FilterTab) tab.getTag())) {
                Facet facet = ViewFinder.findFacet((FilterTab) tab.getTag(), this.facets);
                View view1 = tab.getCustomView();
                float alpha = 1.0f;

                if (facet == null || facet.ids == null || facet.ids.isEmpty()) {
                    alpha = 0.5f;
                }
                view1.setAlpha(alpha);
            } else {
                tab.getCustomView().setAlpha(1.0f);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Before the header exists filterHeader is null; the resulting exception is swallowed, so the
     * call does nothing.
     */
    public final void updateTabAlphas() {
        try {
            for (int i = 0; i < this.filterHeader.filterTabs.getTabCount(); i++) {
                TabLayout.Tab tab = this.filterHeader.filterTabs.getTabAt(i);
                updateTabAlpha(tab);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView view) {
        if (this.priceAvailabilities != null) {
            view.clearOnScrollListeners();
            if (!scrollListenerAttached) {
                view.addOnScrollListener(new VisibleRangeScrollListener(this));
            }
            loadPriceAvailability(0, initialScrollPosition);
        }
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int itemType = viewHolder.getItemViewType();
        if (itemType == FILTER_HEADER) {
            if (viewHolder instanceof FilterHeaderHolder) {
                final FilterHeaderHolder headerHolder = (FilterHeaderHolder) viewHolder;
                // Hidden by default and shown again only for a merchant listing.
                headerHolder.searchContainer.setVisibility(View.GONE);

                updateTabAlphas();

                if (this.merchantId != null) {
                    // Typing waits 800 ms in the debouncer before the callback gets the text.
                    MultiCallback callback = new MultiCallback(this, 24);
                    final Debouncer debouncer = new Debouncer(800L, callback);
                    headerHolder.searchContainer.setVisibility(View.VISIBLE);
                    headerHolder.searchEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int iN, int i1, int i2) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (TextUtils.isEmpty(s)) {
                                headerHolder.clearButton.setVisibility(View.GONE);
                            } else {
                                headerHolder.clearButton.setVisibility(View.VISIBLE);
                            }
                            // Each distinct text is scheduled once: typing ab and then deleting
                            // back to a schedules nothing for the return to a, because a was
                            // already searched.
                            if (!searchedTexts.contains(s.toString())) {
                                searchedTexts.add(s.toString());
                                debouncer.scheduleCallback(s.toString(), false);
                            }
                        }
                    });

                    // The clear button is given the same debouncer that typing uses.
                    headerHolder.clearButton.setOnClickListener(new DispatchingClickListener(this, headerHolder, debouncer, 4));
                    // Loads the merchant by id from the local database; bindMerchantHeader returns
                    // early if no row is found.
                    bindMerchantHeader(AppDatabaseHelper.getMerchantDao().load(this.merchantId));
                }

                // Uses the filterHeader field, which onCreateViewHolder set to this same holder.
                this.filterHeader.sortLabel.setText(this.sortData.getSortByText());
                headerHolder.sortContainer.setOnClickListener(new com.stripe.android.paymentsheet.a_2(this, headerHolder, 18));
            }

        } else if (itemType == WINE_ITEM) {
            // A null vintage leaves the recycled card unchanged.
            Vintage vin = getVintageForPosition(position);
            if (vin != null) {
                VintageViewHolder holder = (VintageViewHolder) viewHolder;

                // Cards are recycled, so every part a later branch may show is first reset to its
                // default state.
                holder.headlineText.setText("");
                holder.highlightText.setText("");
                holder.bottomDivider.setVisibility(View.VISIBLE);
                holder.topDivider.setVisibility(View.VISIBLE);

                holder.cardBackground.setBackgroundColor(ContextCompat.getColor(this.activity, this.isBarrelMode ? R.color.barrel_bright : R.color.glass_light));

                holder.userAvatar.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
                holder.noteText.setText(null);

                holder.wishlistToggle.setVisibility(showRatingControls? View.VISIBLE : View.GONE);

                holder.ratingAverageText.setVisibility(View.INVISIBLE);
                holder.ratingsCountText.setVisibility(View.INVISIBLE);
                holder.ratingBar.setVisibility(View.INVISIBLE);
                holder.userRatingText.setVisibility(View.GONE);
                holder.reviewContainer.setVisibility(View.GONE);
                holder.noteText.setVisibility(View.GONE);
                holder.badgeContainer.setVisibility(View.GONE);
                holder.secondaryContainer.setVisibility(View.GONE);
                holder.badgeText.setVisibility(View.GONE);
                holder.extraContainer.setVisibility(View.GONE);
                holder.noReviewView.setVisibility(View.GONE);
                holder.userAvatar.setVisibility(View.GONE);
                holder.badgeIcon.setVisibility(View.INVISIBLE);
                holder.bottleImage.setVisibility(View.GONE);
                holder.thumbnailContainer.setVisibility(View.GONE);
                holder.averagePriceView.setVisibility(View.GONE);
                holder.priceView.setVisibility(View.GONE);
                holder.averagePriceContainer.setVisibility(View.GONE);
                holder.discountedPriceText.setVisibility(View.GONE);
                holder.flavorIcon.setVisibility(View.GONE);
                holder.flavorContainer.setVisibility(View.GONE);
                holder.flavorAnimator.removeAllViews();
                holder.flavorAnimator.setVisibility(View.GONE);
                holder.flavorList.setVisibility(View.GONE);

                PriceBadgeBinder.hideBadges(holder.priceBadges);

                // setText(int) reads the stored value as a string resource id.
                if (ratingCounts.containsKey(vin.getId())) {
                    holder.highlightText.setText(ratingCounts.get(vin.getId(), null).intValue());
                }

                Statistics statistics = VintageHelper.getStatistics(vin);
                // Stars and average appear only for a positive average; 4.25 shows as 4.3,
                // formatted with the device default locale.
                if (statistics.ratingsAverage != null && statistics.ratingsAverage > 0) {
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    holder.ratingAverageText.setVisibility(View.VISIBLE);
                    holder.ratingBar.setRating(statistics.ratingsAverage);
                    holder.ratingAverageText.setText(String.format("%.1f", statistics.ratingsAverage));
                    // Below-threshold statistics show the all-vintages label instead of a count.
                    if (StatisticsStatus.BELOW_THRESHOLD.equals(statistics.status)) {
                        holder.ratingsCountText.setVisibility(View.VISIBLE);
                        holder.ratingsCountText.setText(R.string.all_vintages);
                    } else if (statistics.ratingsCount != null && statistics.ratingsCount > 0) {
                        holder.ratingsCountText.setVisibility(View.VISIBLE);
                        holder.ratingsCountText.setText(this.activity.getResources().getQuantityString(R.plurals.ratings_plural, statistics.ratingsCount, Integer.toString(statistics.ratingsCount)));
                    }
                }

                // The label image is preferred and the vintage image is the fallback.
                Uri labelUrl = VintageHelper.getLabelUri(vin);
                if (labelUrl == null) {
                    labelUrl = VintageHelper.getImageUri(vin);
                }

                // Image priority: winery background, then region image, both cropped to fill and
                // only when showWineImages is on, then the label or vintage image fitted inside
                // with a placeholder.
                if (this.showWineImages && vin.getLocal_wine() != null && vin.getLocal_wine().getLocal_winery() != null
                        && vin.getLocal_wine().getLocal_winery().getBackgroundImage() != null
                        && VintageHelper.toUri(vin.getLocal_wine().getLocal_winery().getBackgroundImage()) != null) {
                    holder.wineImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    RequestCreator request = Picasso.get().load(VintageHelper.toUri(vin.getLocal_wine().getLocal_winery().getBackgroundImage()));
                    request.centerCrop();
                    request.fit();
                    request.into(holder.wineImage, null);
                } else if (this.showWineImages && vin.getLocal_wine() != null && vin.getLocal_wine().getLocal_region() != null
                        && vin.getLocal_wine().getLocal_region().getWineImage() != null
                        && VintageHelper.toUri(vin.getLocal_wine().getLocal_region().getWineImage()) != null) {
                    holder.wineImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    RequestCreator request = Picasso.get().load(VintageHelper.toUri(vin.getLocal_wine().getLocal_region().getWineImage()));
                    request.centerCrop();
                    request.fit();
                    request.into(holder.wineImage, null);
                } else if (labelUrl != null) {
                    holder.wineImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    RequestCreator request = Picasso.get().load(labelUrl);
                    request.placeholder(R.drawable.thumbnail_placeholder_square);
                    ImageView imageView = holder.wineImage;
                    request.into(imageView, new PaletteImageCallback(imageView));
                }

                Uri thumbnailUrl = VintageHelper.getThumbnailUri(vin);
                // A thumbnail replaces the bottle shot; without one the bottle image is loaded
                // with a white border. onVintageClicked makes the same choice for its shared view.
                if (thumbnailUrl != null) {
                    ImageView imageView = holder.thumbnailImage;
                    holder.thumbnailContainer.setVisibility(View.VISIBLE);
                    RequestCreator request = Picasso.get()
                            .load(thumbnailUrl);
                    request.noFade();
                    request.placeholder(Placeholders.create(imageView.getContext()));

                    request.fit();

                    request.into(imageView, null);
                } else {
                    ImageView imageView = holder.bottleImage;
                    imageView.setVisibility(View.VISIBLE);
                    RequestCreator request = Picasso.get()
                            .load(VintageHelper.getImageUri(vin));
                    request.error(R.drawable.thumbnail_placeholder);
                    request.noFade();
                    request.placeholder(R.drawable.thumbnail_placeholder);

                    request.fit();
                    request.centerCrop();
                    request.transform(PicassoHelper.whiteBorderTransformation);
                    request.into(imageView, null);
                }

                String wineryText;
                // A lightweight winery name is used only when the wine has no winery id. Otherwise
                // the winery is read from the database, and a missing row or empty name gives an
                // empty string.
                if (vin.getLocal_wine() != null) {
                    if (vin.getLocal_wine().getWinery_id() == null && vin.getLocal_wine().getLightWinery() != null
                            && !TextUtils.isEmpty(vin.getLocal_wine().getLightWinery().getName())) {
                        wineryText = vin.getLocal_wine().getLightWinery().getName();
                    } else {
                        Winery winery = vin.getLocal_wine().getWinery_id() != null ? AppDatabaseHelper.getWineryDao2().load(vin.getLocal_wine().getWinery_id()) : null;
                        wineryText = winery != null && !TextUtils.isEmpty(winery.getName()) ? winery.getName() : "";
                    }
                } else {
                    wineryText = "";
                }
                holder.wineryName.setText(wineryText);
                CharSequence year = vin.getYear();
                String localWineName = vin.getLocal_wine() != null ? vin.getLocal_wine().getName() : null;
                // The year is appended after a space: name Reserva and year 2015 give Reserva
                // 2015, and a missing name gives a leading space before 2015.
                if (!TextUtils.isEmpty(year)) {
                    StringBuilder builder = new StringBuilder();
                    localWineName = builder.append(localWineName != null ? localWineName : "").append(" ").append(year != null ? year : "").toString();
                }
                holder.wineName.setText(localWineName);

                if (vin.getLocal_wine() != null && vin.getLocal_wine().getLocal_region() != null &&
                        (!TextUtils.isEmpty(vin.getLocal_wine().getLocal_region().getName()) || !TextUtils.isEmpty(vin.getLocal_wine().getLocal_region().getCountry()))) {

                    holder.regionName.setVisibility(View.VISIBLE);
                    holder.countryFlag.setVisibility(View.VISIBLE);

                    String language = LocaleProvider.getInstance().getLocale().getLanguage();
                    String country = vin.getLocal_wine().getLocal_region().getCountry();

                    // Country name in the app locale's language: language en and code FR give
                    // France; an empty code gives an empty name.
                    String formattedCountryName = new Locale(language, country != null ? country : "").getDisplayCountry();

                    if (!TextUtils.isEmpty(vin.getLocal_wine().getLocal_region().getName())) {
                        holder.regionName.setText(activity.getString(R.string.region_country,
                                vin.getLocal_wine().getLocal_region().getName(),
                                formattedCountryName));
                    } else {
                        holder.regionName.setText(formattedCountryName);
                    }

                    holder.countryFlag.setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, vin.getLocal_wine().getLocal_region().getCountry()));
                } else {
                    holder.regionName.setVisibility(View.GONE);
                    holder.countryFlag.setVisibility(View.GONE);
                }

                if (showRatingControls) {
                    boolean wishlisted = UserVintageRepository.isWishlisted(null, vin);
                    holder.wishlistToggle.setChecked(wishlisted);
                }

                // Looked up once; the merchant branch and the availability branch below both read
                // it.
                PriceAvailabilityResponse.Price priceAvailability = null;
                if (priceAvailabilities != null && priceAvailabilities.containsKey(vin.getId())) {
                    priceAvailability = priceAvailabilities.get(vin.getId(), null);
                }

                // Merchant, barrel and hidden-price listings share this branch; the other listings
                // use the availability entry or fall back to market and median prices.
                if (merchantId != null || isBarrelMode || hidePrices) {
                    PriceAvailabilityType priceType = null;
                    Currency currency = null;
                    Float minimumPrice = null;
                    Float discountedPrice = null;

                    if (priceAvailability != null){
                        minimumPrice = priceAvailability.amount;
                        discountedPrice = priceAvailability.discounted_from;
                        currency = this.currency;
                        priceType = priceAvailability.type;
                        PriceBadgeBinder.bindPriceResponse(priceAvailability, holder.priceBadges);
                    } else if (this.hasCheckoutPrice && vin.getPriceAvailability() != null && vin.getPriceAvailability().getMarketPrice() != null && vin.getPriceAvailability().getMarketPrice().getAmount() > 0) {
                        if (PriceAvailabilityHelper.bestPriceTypes.contains(vin.getPriceAvailability().getMarketPrice().getType()) || PriceAvailabilityType.ppc.equals(vin.getPriceAvailability().getMarketPrice().getType())) {

                            PriceBadgeBinder.bindAvailability(vin.getPriceAvailability(), holder.priceBadges);

                            MarketPrice marketPrice = vin.getPriceAvailability().getMarketPrice();
                            if (PriceAvailabilityHelper.bestPriceTypes.contains(marketPrice.getType())) {
                                showPrice(holder.priceView, marketPrice.getAmount(), vin.getPriceAvailability().getCurrency());
                            }
                        }
                    }

                    // A missing availability or market price throws inside the try and is ignored,
                    // leaving minimumPrice null so nothing more is drawn.
                    if (priceAvailability == null) {
                        try {
                            MarketPrice marketPrice = vin.getPriceAvailability().getMarketPrice();

                            minimumPrice = marketPrice.getAmount();
                            discountedPrice = marketPrice.getDiscounted_from();
                            currency = vin.getPriceAvailability().getCurrency();
                            priceType = marketPrice.getType();
                        } catch (Exception ignored) {
                        }
                    }

                    // Best-price types use the main price view and ppc uses the average row
                    // labelled online; any other type shows no price.
                    if (minimumPrice != null) {
                        if (PriceAvailabilityHelper.bestPriceTypes.contains(priceType)) {
                            showPrice(holder.priceView, minimumPrice, currency);
                        } else if (PriceAvailabilityType.ppc.equals(priceType)){
                            showAveragePrice(holder, minimumPrice, true, currency);
                        }

                        if (isBarrelMode || hidePrices) {
                            // The earlier price is struck through only when it exceeds the current
                            // one: 20 now and 25 before shows 25 struck, while 18 before shows
                            // nothing.
                            if (discountedPrice != null && discountedPrice > 0f && discountedPrice > minimumPrice) {
                                showDiscountedPrice(holder.discountedPriceText, discountedPrice, currency);
                            }
                        }
                    }
                } else if (priceAvailability != null) {
                    PriceBadgeBinder.bindPriceResponse(priceAvailability, holder.priceBadges);
                    if (PriceAvailabilityHelper.bestPriceTypes.contains(priceAvailability.type)) {
                        showPrice(holder.priceView, priceAvailability.amount, this.currency);
                    } else if (PriceAvailabilityType.ppc.equals(priceAvailability.type)) {
                        showAveragePrice(holder, priceAvailability.amount, true, this.currency);
                    }
                } else {
                    // Tracks whether a market price was used, so the median price is shown only as
                    // a fallback.
                    boolean marketPriceShown = false;
                    if (this.hasCheckoutPrice && vin.getPriceAvailability() != null && vin.getPriceAvailability().getMarketPrice() != null && vin.getPriceAvailability().getMarketPrice().getAmount() > 0) {
                        if (PriceAvailabilityHelper.bestPriceTypes.contains(vin.getPriceAvailability().getMarketPrice().getType()) || PriceAvailabilityType.ppc.equals(vin.getPriceAvailability().getMarketPrice().getType())) {

                            PriceBadgeBinder.bindAvailability(vin.getPriceAvailability(), holder.priceBadges);

                            MarketPrice marketPrice = vin.getPriceAvailability().getMarketPrice();
                            if (PriceAvailabilityHelper.bestPriceTypes.contains(marketPrice.getType())) {
                                showPrice(holder.priceView, marketPrice.getAmount(), vin.getPriceAvailability().getCurrency());
                                if (vin.getPriceAvailability().getMarketPrice() != null) {
                                    // Here the earlier price is shown whenever it is positive,
                                    // without comparing it to the current price.
                                    showDiscountedPrice(holder.discountedPriceText, vin.getPriceAvailability().getMarketPrice().getDiscounted_from(), vin.getPriceAvailability().getCurrency());
                                }
                            } else if (PriceAvailabilityType.ppc.equals(marketPrice.getType())) {
                                showAveragePrice(holder, marketPrice.getAmount(), true, vin.getPriceAvailability().getCurrency());
                            }
                            marketPriceShown = true;
                        }
                    }
                    // Median price with the average label, in the adapter currency when one is
                    // set, else in the vintage's own currency.
                    if (!marketPriceShown && vin.getPriceAvailability() != null && vin.getPriceAvailability().getMedian() != null && vin.getPriceAvailability().getMedian().getAmount() > 0) {
                        showAveragePrice(holder, vin.getPriceAvailability().getMedian().getAmount(), false, this.currency != null ? this.currency : vin.getPriceAvailability().getCurrency());
                    }
                }

                // Fetched up front but used only when the vintage has no flavor notes.
                ReviewBackend review = reviews.get(vin.getId(), null);

                // Flavor notes take priority over a review and over the barrel promo.
                // showFlavorNotes uses the flipping animator; showFlavorList alone uses the list.
                if (hasFlavorNotes(vin.getId())) {
                    if (this.showFlavorNotes) {
                        holder.flavorContainer.setVisibility(View.VISIBLE);
                        holder.flavorAnimator.setVisibility(View.VISIBLE);

                        // One coloured TextView per keyword, each tagged with its colour resource
                        // id.
                        for (FlavorKeywordAndGroup entry : (List<FlavorKeywordAndGroup>) this.flavorsByVintage.get(vin.getId())) {
                            ViewGroup viewContainer = holder.flavorAnimator;
                            Context context = holder.itemView.getContext();
                            String flavorText = entry.flavorKeyword.name;
                            int colorResId = entry.flavorGroup.getColorResourceId();

                            TextView textView = (TextView) View.inflate(context, R.layout.text_view_flavor_note, null);

                            textView.setText(flavorText);
                            textView.setTag(colorResId);
                            textView.setTextColor(ContextCompat.getColor(context, colorResId));

                            viewContainer.addView(textView);
                        }

                        // The icon takes the colour of the first keyword's group; hasFlavorNotes
                        // has already checked that the list is not empty.
                        holder.flavorIcon.setImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(), ((FlavorKeywordAndGroup) ((List) this.flavorsByVintage.get(vin.getId())).get(0)).flavorGroup.getColorResourceId()));
                        holder.flavorIcon.setVisibility(View.VISIBLE);
                    } else if (this.showFlavorList) {
                        holder.flavorContainer.setVisibility(View.VISIBLE);
                        holder.flavorList.setVisibility(View.VISIBLE);

                        MerchandizingFragmentEntryPoint adapter;
                        // The list adapter is reused across binds of a recycled card, so its
                        // listener keeps the vintage and holder it was first built with.
                        if (holder.flavorList.getAdapter() instanceof MerchandizingFragmentEntryPoint) {
                            adapter = (MerchandizingFragmentEntryPoint) holder.flavorList.getAdapter();
                        } else {
                            EventStoreDelegate listener = new EventStoreDelegate(this, vin, holder);
                            adapter = new MerchandizingFragmentEntryPoint(listener);
                            holder.flavorList.setAdapter(adapter);
                        }
                        adapter.items = (List) this.flavorsByVintage.get(vin.getId());

                        adapter.notifyDataSetChanged();
                    }
                } else if (review != null && !isBarrelMode) {
                    holder.userRatingText.setText(com.soltator.views.TextUtils.getRatingString(review.getRating()));
                    holder.userRatingText.setVisibility(View.VISIBLE);
                    holder.userAvatar.setVisibility(View.VISIBLE);
                    ReviewViewHelper.setUserNameAndBadge(review, holder.userName, holder.userAvatar, null);

                    holder.reviewContainer.setVisibility(View.VISIBLE);
                    if (review.getNote() != null) {
                        holder.noteText.setVisibility(View.VISIBLE);
                        // Replaces each match of the shared newline pattern with its first group.
                        String str = SuperCardAdapter.newlinePattern.matcher(review.getNote()).replaceAll("$1");

                        holder.noteText.setText(str);
                        TextFormatter.getInstance().format(holder.noteText, false);

                        CharSequence ratingText = holder.noteText.getText();
                        SpannableString spannableString = new SpannableString(ratingText);

                        // measure(0, 0) passes unspecified specs, which gives the rating text's
                        // natural width even before layout.
                        holder.userRatingText.measure(0, 0);

                        // Rating text 40 px wide on a 2x screen: 40 + 8 = 48 px indent on the
                        // first line, and later lines start at 0.
                        float ratingWidth = holder.userRatingText.getMeasuredWidth();
                        // Indent the first line so the note starts after the rating text
                        int leadingMargin = (int) (ratingWidth + ViewUtils.dipToPixelNew(this.activity, 4));
                        spannableString.setSpan(new LeadingMarginSpan.Standard(leadingMargin, 0), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.noteText.setText(spannableString);

                    }

                } else if (this.isBarrelMode) {
                    // In barrel mode the review area shows the checkout promo instead.
                    bindCheckoutPromo(holder, vin);
                } else if (!flavorBadges.containsKey(vin.getId()) && !collapsedVintageIds.contains(vin.getId())) {
                    holder.noReviewView.setVisibility(View.VISIBLE);
                }

                // A badge pairs a drawable and a string resource. While it shows, both dividers
                // follow the review area, so they vanish on cards without a review.
                if (flavorBadges.containsKey(vin.getId())) {
                    holder.badgeIcon.setVisibility(View.VISIBLE);
                    holder.badgeIcon.setImageDrawable(AppCompatResources.getDrawable(activity, flavorBadges.get(vin.getId(), null).first.intValue()));
                    holder.badgeText.setText(flavorBadges.get(vin.getId(), null).second.intValue());
                    holder.badgeText.setVisibility(View.VISIBLE);

                    holder.badgeContainer.setVisibility(View.VISIBLE);

                    holder.topDivider.setVisibility(holder.reviewContainer.getVisibility());
                    holder.bottomDivider.setVisibility(holder.reviewContainer.getVisibility());
                }

                // merchantId must be set here, because it is unboxed to build the key: merchant 12
                // and vintage 345 give merchantId12vintageId345.
                if (showRecommendations && SignalTypeManager.getInstance().wineSignalsReady) {
                    holder.recommendationButton.setVisibility(View.VISIBLE);
                    long merchantIdValue = merchantId;
                    String key = String.format("merchantId%dvintageId%d", Long.valueOf(merchantIdValue), Long.valueOf(vin.getId()));

                    // A liked card gets the positive style and no new click listener.
                    if (SignalTypeManager.getInstance().isWinePositive(key)) {
                        holder.recommendationButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.super_card_positive_response, 0, 0, 0);
                        holder.recommendationButton.setText(R.string.you_like_this_recommendation);
                        holder.recommendationButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.cash_bright));
                    } else {
                        holder.recommendationButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.super_card_neutral_response, 0, 0, 0);
                        holder.recommendationButton.setText(R.string.do_you_like_this_recommendation);
                        holder.recommendationButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.glass_backdrop));
                        // The click listener gets the adapter, vintage, key and holder.
                        holder.recommendationButton.setOnClickListener(new VintageClickListener(this, vin, key, holder, 1));
                    }

                } else {
                    holder.recommendationButton.setVisibility(View.GONE);
                }
            }
        } else if (itemType == SUBSCRIBE_DEAL){
            if (viewHolder instanceof SubscribeDealsSection.SubscribeViewHolder) {
                SubscribeDealsSection.SubscribeViewHolder subscribeHolder = (SubscribeDealsSection.SubscribeViewHolder) viewHolder;

                // isSubscribed is set before animating, so the envelope animation runs on the
                // first bind only, across every row sharing the banner.
                if (!offerSubscribeBanner.isSubscribed) {
                    offerSubscribeBanner.isSubscribed = true;
                    offerSubscribeBanner.animateEnvelope(subscribeHolder.offerIcon, subscribeHolder.dingIcon);
                }
            }
        } else if (itemType == NO_RESULTS) {
            if (viewHolder instanceof NoResultsHolder) {
                ((NoResultsHolder) viewHolder).clearAllFiltersButton.setOnClickListener(new ClearFiltersClickListener(this, 0));
            }
        } else if (itemType == MIXED_CASE) {
            if (viewHolder instanceof WineCaseUi.MixedCaseViewHolder) {
                // Binds the case row with only the activity; every other argument is null or
                // false.
                WineCaseUi.bindCaseView((WineCaseUi.MixedCaseViewHolder) viewHolder, this.activity, null, null, null, null, false, null);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case WINE_ITEM:
                VintageViewHolder viewHolder = new VintageViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.super_card_item_container, parent, false));
                viewHolder.itemView.setOnClickListener(new com.stripe.android.view.a_2(this, viewHolder, 17));
                viewHolder.priceView.setOnClickListener(new ViewActionListener(this, viewHolder, 17));

                // The wishlist listener is attached only if rating controls are on when the holder
                // is created.
                if (this.showRatingControls) {
                    viewHolder.wishlistToggle.setOnCheckedChangeListener(new CheckChangeListener(this, viewHolder, 1));
                }

                // The flip animation is scheduled once per created card, 3 s later, and only when
                // animations are enabled.
                if (showFlavorNotes || showFlavorList) {
                    if (CoreApplication.areAnimationsEnabled()) {
                        startFlipAnimation(viewHolder.itemView.getContext(), viewHolder.flavorIcon, viewHolder.flavorAnimator);
                    }
                }

                return viewHolder;
            case FILTER_HEADER:
                // Stored in filterHeader before buildActiveFilters runs below, so that call can
                // already show or hide the chip list.
                this.filterHeader = new FilterHeaderHolder(LayoutInflater.from(this.activity).inflate(R.layout.price_filter_item, parent, false));
                // The tabs depend on the main filter from the arguments and on whether this is a
                // merchant listing; arguments must be non-null here.
                List<FilterTab> filters = ExplorerPrefs.getFilterTabs(this.arguments.containsKey("main_filter") ? (FilterType2) this.arguments.getSerializable("main_filter") : null, merchantId != null);

                for (FilterTab filter : filters) {
                    int filterIcon = ExploreSearchHelper.getFilterDrawable(filter);
                    int resId = ExploreSearchHelper.getFilterTitleRes(filter);
                    TabLayout tabLayout = filterHeader.filterTabs;
                    TabLayout.Tab tab = tabLayout.newTab();
                    // Each tab is added, then tagged and given its custom view, then dimmed by
                    // updateTabAlpha from the facets.
                    tabLayout.addTab(tab);
                    tab.setTag(filter);

                    tab.setCustomView(R.layout.filter_tab_item2);
                    TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                    textView.setTextColor(tab.getCustomView().getResources().getColor(R.color.smoke_light, tab.getCustomView().getContext().getTheme()));

                    tab.getCustomView().findViewById(R.id.badge).setBackgroundResource(R.drawable.filter_item_count_basic);
                    tab.setIcon(filterIcon);
                    tab.setText(NetworkUtils.getString(tabLayout.getContext(), resId));

                    updateTabAlpha(tab);
                }

                // Selecting and reselecting a tab both go to filterHelper, so tapping the current
                // tab again still acts.
                filterHeader.filterTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        filterHelper.onClick(filterHeader.filterTabs, (FilterTab) tab.getTag());
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        filterHelper.onClick(filterHeader.filterTabs, (FilterTab) tab.getTag());
                    }
                });

                // Price filter
                PriceFilterController priceFilterController = new PriceFilterController(this.filterHeader.itemView);
                // Used only to seed the price filter; both bounds are raised to at least 0, so -5
                // becomes 0.
                GarvoDexSearch search = new GarvoDexSearch();

                if (this.minPrice != null && this.maxPrice != null) {
                    search.setPrice_range_minimum(Math.max(0f, minPrice));
                    search.setPrice_range_maximum(Math.max(0f, maxPrice));
                }

                priceFilterController.bind(search, true);
                // Price changes are written into the host's intent as price_max or price_min, then
                // results are refreshed. The host must be an ExploreResultsActivity or the cast
                // throws.
                priceFilterController.listener = new PriceFilterController.Listener() {
                    @Override
                    public void onMaxPriceChanged(float maxPrice) {
                        final ExploreResultsActivity host = (ExploreResultsActivity) exploreHost;
                        host.getIntent().putExtra("price_max", maxPrice);
                        host.refreshResults(false);
                    }

                    @Override
                    public void onMinPriceChanged(float minPrice) {
                        final ExploreResultsActivity host = (ExploreResultsActivity) exploreHost;
                        host.getIntent().putExtra("price_min", minPrice);
                        host.refreshResults(false);
                    }
                };

                // Active filters
                List<FilterItem> filterItems = this.buildActiveFilters();

                // Chip changes and selections are passed straight on to the host activity.
                filterPickerAdapter = new FilterAdapter(this.activity, filterItems, new FilterAdapter2.FilterListener() {
                    @Override
                    public void onItemsChanged(List<FilterItem> list) {
                        final ExploreResultsActivity host = (ExploreResultsActivity) exploreHost;
                        host.onItemsChanged(list);
                    }

                    @Override
                    public void onFilterSelected(FilterItem filterItem) {
                        final ExploreResultsActivity host = (ExploreResultsActivity) exploreHost;
                        host.onFilterSelected(filterItem);
                    }
                });

                // Keeps the chip list out of nested scrolling with the outer list.
                filterHeader.filterRecycler.setNestedScrollingEnabled(false);
                filterHeader.filterRecycler.setAdapter(filterPickerAdapter);

                // Badge counts can be set only now that every tab exists.
                for (FilterTab filter : filters) {
                    updateFilterTabCount(filter);
                }

                return filterHeader;
            case NO_RESULTS:
                return new NoResultsHolder(LayoutInflater.from(this.activity).inflate(R.layout.no_results_item, parent, false));
            case OFFLINE:
                return new OfflineHolder(LayoutInflater.from(this.activity).inflate(R.layout.offline_item, parent, false));
            case SUBSCRIBE_DEAL:
                SubscribeDealsSection.SubscribeViewHolder subscribeHolder = new SubscribeDealsSection.SubscribeViewHolder(LayoutInflater.from(this.activity).inflate(com.soltator.views.R.layout.band_offers_subscribe, parent, false));
                // The email input and its icons are wired once per created banner holder.
                offerSubscribeBanner.setupInput(subscribeHolder.emailInput, subscribeHolder.subscribeButton, subscribeHolder.confirmationText, subscribeHolder.offerIcon, subscribeHolder.dingIcon);
                return subscribeHolder;
            case MIXED_CASE:
                final WineCaseUi.MixedCaseViewHolder holder = new WineCaseUi.MixedCaseViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.market_mixed_cases, parent, false));

                // Debounced click that logs the banner action and opens MixedCaseActivity with a
                // null case and the explore source.
                DebouncedOnClickListener listener = new DebouncedOnClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Banner", "mixed_case_explore", "Type", null);
                        final Intent intent = new Intent(activity, MixedCaseActivity.class);
                        intent.putExtra("mixed_case", (Serializable) null);
                        intent.putExtra("mixed_case_source", "mixed_case_explore");
                        activity.startActivity(intent);
                    }
                };

                holder.whatsInCaseButton.setOnClickListener(listener);
                holder.itemView.setOnClickListener(listener);
                return holder;
            default:
                // LOADING_MORE and any other type get the loading layout in a VintageViewHolder;
                // onBindViewHolder binds nothing for it.
                return new VintageViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.explore_results_loading, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Vintage vintage = getVintageForPosition(position);
            if (vintage != null && holder instanceof VintageViewHolder) {
                bindCheckoutPromo((VintageViewHolder) holder, vintage);
            }
        }
    }

    public final void startFlipAnimation(final Context context, final ImageView secondSide, final ViewAnimator viewAnimator) {
        // Posts a task to the animator view after 3000 ms, passing this adapter, the animator, the
        // flavor icon and the context.
        viewAnimator.postDelayed(new com.facebook.bolts.g_2(this, viewAnimator, secondSide, context, 1), 3000L);
    }

    /**
     * True only when a flavor mode is on and the map holds a non-empty list for the id; the long
     * key boxes to Long. A card with flavor notes skips the review, the promo and the empty
     * placeholder.
     */
    public final boolean hasFlavorNotes(long vintageId) {
        return (this.showFlavorNotes || this.showFlavorList) && this.flavorsByVintage != null && this.flavorsByVintage.containsKey(vintageId) && this.flavorsByVintage.get(vintageId) != null && !((List) this.flavorsByVintage.get(vintageId)).isEmpty();
    }

    /**
     * Does nothing before the header exists or without a merchant. The logo loads as a bordered
     * medium square with the square placeholder as fallback, and the search hint names the
     * merchant.
     */
    public final void bindMerchantHeader(Merchant merchant) {
        if (this.filterHeader == null || merchant == null) {
            return;
        }

        if (merchant.getWineImage() != null && merchant.getWineImage().getVariation_medium_square() != null) {
            RequestCreator request = Picasso.get().load(merchant.getWineImage().getVariation_medium_square());

            request.placeholder(R.drawable.thumbnail_placeholder_square);
            request.error(R.drawable.thumbnail_placeholder_square);

            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.borderedProfileImageTransformation);

            request.into(this.filterHeader.merchantLogo, null);
        } else {
            this.filterHeader.merchantLogo.setImageResource(R.drawable.thumbnail_placeholder_square);
        }

        this.filterHeader.searchEditText.setHint(activity.getString(R.string.search_x, merchant.getName()));
    }

    /**
     * Indices are into vintages, not adapter positions, and the end is inclusive and clamped:
     * start 0 and end 4 with 3 vintages visit 0 to 2. Vintages priced as xdo are collected by
     * index with their deal id for DealsLoader; the rest go to ReviewCache when loadMoreEnabled is
     * on. DealsLoader is called even when nothing was collected.
     */
    public final void loadPriceAvailability(int start, int end) {
        int capacity = end - start + 1;
        ArrayList<Vintage> vintages = new ArrayList<Vintage>(capacity);
        SparseArrayCompat<Long> vintageIdsToLoad = new SparseArrayCompat<Long>(capacity);
        Vintage vintage;

        for (int i = start; i <= end && this.vintages.size() > i; i++) {
            vintage = (Vintage) this.vintages.get(i);

            PriceAvailability priceAvailability = vintage.getPriceAvailability();
            // An availability entry decides when present. The vintage's own market price is used
            // only while priceAvailabilities is null, so a vintage missing from a non-null map
            // goes to the review list.
            if (priceAvailabilities != null && priceAvailabilities.containsKey(vintage.getId())
                    && priceAvailabilities.get(vintage.getId(), null) != null
                    && PriceAvailabilityType.xdo == priceAvailabilities.get(vintage.getId(), null).type) {
                vintageIdsToLoad.put(i, priceAvailabilities.get(vintage.getId(), null).id);
            } else if (priceAvailabilities == null && priceAvailability != null && priceAvailability.getMarketPrice() != null && PriceAvailabilityType.xdo == priceAvailability.getMarketPrice().getType()) {
                vintageIdsToLoad.put(i, priceAvailability.getMarket_price_id());
            } else {
                vintages.add(vintage);
            }
        }

        DealsLoader.loadDeals(this, vintageIdsToLoad);

        if (loadMoreEnabled) {

            ReviewCache.loadReviews(this, vintages);
        }
    }

    /**
     * Index into vintages; anything out of range, including a negative index, gives null.
     */
    public final synchronized Vintage getVintageAt(int position) {
        if (position < this.vintages.size() && position >= 0) {
            return (Vintage) this.vintages.get(position);
        }
        return null;
    }

    /**
     * Zero, one or two rows come before the first vintage: the filter header when a host exists
     * and the subscribe banner.
     */
    public final int getHeaderCount() {
        return (exploreHost != null ? 1 : 0) + (hasSearchHeader ? 1 : 0);
    }

    /**
     * Returns an adapter position, not a list index: with 2 headers, a vintage at list index 3 is
     * at 5. Returns -1 when absent, and the first match wins for duplicate ids.
     */
    public final synchronized int indexOfVintage(long vintageId) {
        for (Vintage vintage : (ArrayList<Vintage>) this.vintages) {
            if (vintageId == vintage.getId()) {
                return vintages.indexOf(vintage) + getHeaderCount();
            }
        }
        return -1;
    }

    /**
     * Turns the arguments Bundle into the chip list. Each category is built into its own batch and
     * prepended, so from the front the order is: unselected previous filters, taste, type, style,
     * food, bottle size, region, grape, country, year, WSA, WSA year, natural, and the taste set
     * at the tail if it was added first. Food, style and type chips are left out when that
     * category is the main filter.
     */
    public final List<FilterItem> buildActiveFilters() {
        final List<FilterItem> appliedFilters;

        synchronized (this) {
            Set<FilterItem> set = new LinkedHashSet();
            List<Long> styles = new ArrayList();
            List<Long> regions = new ArrayList();
            List<Long> bottleSizes = new ArrayList();
            List<WineType> types = new ArrayList();
            List<Long> foods = new ArrayList();
            List<Long> grapes = new ArrayList();
            List<String> countries = new ArrayList();
            List<Integer> years = new ArrayList();
            // Stays empty unless the Bundle has previous_filters.
            ArrayList previousFilters = new ArrayList();

            FilterType2 mainFilter = this.arguments.containsKey("main_filter") ? (FilterType2) this.arguments.getSerializable("main_filter") : null;

            if (this.arguments.containsKey("styles")) {
                styles = (List) this.arguments.getSerializable("styles");
            }
            if (this.arguments.containsKey("regions")) {
                regions = (List) this.arguments.getSerializable("regions");
            }
            if (this.arguments.containsKey("bottle_size_ids")) {
                bottleSizes = (List) this.arguments.getSerializable("bottle_size_ids");
            }
            if (this.arguments.containsKey("types")) {
                types = (List) this.arguments.getSerializable("types");
            }
            if (this.arguments.containsKey("grapes")) {
                grapes = (List) this.arguments.getSerializable("grapes");
            }
            if (this.arguments.containsKey("foods")) {
                foods = (List) this.arguments.getSerializable("foods");
            }
            if (this.arguments.containsKey("countries")) {
                countries = (List) this.arguments.getSerializable("countries");
            }
            if (this.arguments.containsKey("wine_years")) {
                years = (List) this.arguments.getSerializable("wine_years");
            }

            Boolean wsa = null;

            if (this.arguments.containsKey("wsa")) {
                wsa = (Boolean) arguments.getSerializable("wsa");
            }

            // A WSA year overrides the plain WSA flag: a non-null year clears wsa, so only the
            // year chip is built.
            Integer wsaYear = null;
            if (this.arguments.containsKey("wsa_year")) {
                wsaYear = (Integer) this.arguments.getSerializable("wsa_year");
                if (wsaYear != null) {
                    wsa = null;
                }
            }
            Boolean natural = null;
            if (this.arguments.containsKey("natural")) {
                natural = (Boolean) arguments.getSerializable("natural");
            }

            if (this.arguments.containsKey("previous_filters")) {
                previousFilters = (ArrayList) this.arguments.getSerializable("previous_filters");
            }

            // Only whether each taste dimension is set matters; each set one becomes a selected
            // TASTE item. we_search must hold a non-null search object, or the getters throw.
            if (this.arguments.containsKey("we_search")) {
                GarvoDexSearch search = (GarvoDexSearch) this.arguments.getSerializable("we_search");

                if (search.getAcidity() != null) {
                    set.add(new FilterItem(FilterCategory.TASTE, StructureDimension.ACIDITY.name(), true));
                }
                if (search.getIntensity() != null) {
                    set.add(new FilterItem(FilterCategory.TASTE, StructureDimension.INTENSITY.name(), true));
                }
                if (search.getFizziness() != null) {
                    set.add(new FilterItem(FilterCategory.TASTE, StructureDimension.FIZZINESS.name(), true));
                }
                if (search.getSweetness() != null) {
                    set.add(new FilterItem(FilterCategory.TASTE, StructureDimension.SWEETNESS.name(), true));
                }
                if (search.getTannin() != null) {
                    set.add(new FilterItem(FilterCategory.TASTE, StructureDimension.TANNIN.name(), true));
                }
            }
            // The set holds only taste items here, so each hasNewFilter call asks whether a
            // category yields a chip the set lacks. The taste items end up in the list either way:
            // the loop after the type batch prepends any still missing, so this test only decides
            // whether they sit at the tail or near the front.
            appliedFilters = new LinkedList<FilterItem>();

            // Taste filters are only kept when no other filter is new
            if (!(hasNewFilter(FilterCategory.CATEGORYTYPE_WINES_TYPE, types, set) || hasNewFilter(FilterCategory.CATEGORYTYPE_WINES_STYLE, styles, set) || hasNewFilter(FilterCategory.CATEGORYTYPE_REGION, regions, set) ||
                    hasNewFilter(FilterCategory.CATEGORYTYPE_BOTTLE_SIZE, bottleSizes, set) || hasNewFilter(FilterCategory.CATEGORYTYPE_FOOD, foods, set) || hasNewFilter(FilterCategory.CATEGORYTYPE_GRAPE, grapes, set) ||
                    hasNewFilter(FilterCategory.CATEGORYTYPE_COUNTRY, countries, set) || hasNewFilter(FilterCategory.YEAR, years, set) || wsa != null && hasNewFilter(FilterCategory.WSA, Collections.singletonList(wsa), set) ||
                    wsaYear != null && hasNewFilter(FilterCategory.WSA_YEAR, Collections.singletonList(wsaYear), set) ||
                    natural != null && hasNewFilter(FilterCategory.NATURAL, Collections.singletonList(natural), set))) {
                appliedFilters.addAll(set);
            }
            // The natural chip always has the value true, and its selected state carries the
            // Boolean, so natural false gives an unselected chip; WSA below works the same way.
            if (natural != null) {
                List<FilterItem> items = new ArrayList();

                addFilterIfAbsent(new FilterItem(FilterCategory.NATURAL, "true", Boolean.TRUE.equals(natural)), appliedFilters, items);
                prependFilters(appliedFilters, items);
            }
            if (wsaYear != null) {
                List<FilterItem> items = new ArrayList();

                addFilterIfAbsent(new FilterItem(FilterCategory.WSA_YEAR, String.valueOf(wsaYear.intValue()), true), appliedFilters, items);
                prependFilters(appliedFilters, items);
            }
            if (wsa != null) {
                List<FilterItem> items = new ArrayList();

                addFilterIfAbsent(new FilterItem(FilterCategory.WSA, "true", Boolean.TRUE.equals(wsa)), appliedFilters, items);
                prependFilters(appliedFilters, items);
            }
            // From here on each category fills a fresh batch that is prepended, skipping chips
            // that are already present.
            List<FilterItem> items = new ArrayList();

            Iterator<Integer> yearItr = years.iterator();

            while (yearItr.hasNext()) {
                int year = yearItr.next();
                addFilterIfAbsent(new FilterItem(FilterCategory.YEAR, String.valueOf(year), true), appliedFilters, items);
            }
            prependFilters(appliedFilters, items);

            items = new ArrayList();

            Iterator<String> countriesItr = countries.iterator();
            while (countriesItr.hasNext()) {
                String country = countriesItr.next();
                addFilterIfAbsent(new FilterItem(FilterCategory.CATEGORYTYPE_COUNTRY, country, true), appliedFilters, items);
            }
            prependFilters(appliedFilters, items);
            items = new ArrayList();

            Iterator<Long> grapesItr = grapes.iterator();
            while (grapesItr.hasNext()) {
                long grapeId = grapesItr.next();
                addFilterIfAbsent(new FilterItem(FilterCategory.CATEGORYTYPE_GRAPE, String.valueOf(grapeId), true), appliedFilters, items);
            }
            prependFilters(appliedFilters, items);
            items = new ArrayList();

            for (long regionId : regions) {
                addFilterIfAbsent(new FilterItem(FilterCategory.CATEGORYTYPE_REGION, String.valueOf(regionId), true), appliedFilters, items);
            }
            prependFilters(appliedFilters, items);
            items = new ArrayList();

            for (long bottleSize : bottleSizes) {
                addFilterIfAbsent(new FilterItem(FilterCategory.CATEGORYTYPE_BOTTLE_SIZE, String.valueOf(bottleSize), true), appliedFilters, items);
            }
            prependFilters(appliedFilters, items);
            // Food chips are skipped when food is the main filter; style and type below follow the
            // same rule.
            if (!FilterType2.FOOD.equals(mainFilter)) {
                items = new ArrayList();

                for (long foodId : foods) {
                    addFilterIfAbsent(new FilterItem(FilterCategory.CATEGORYTYPE_FOOD, String.valueOf(foodId), true), appliedFilters, items);
                }
                prependFilters(appliedFilters, items);
            }
            if (!FilterType2.STYLE.equals(mainFilter)) {
                items = new ArrayList();

                for (long styleId : styles) {
                    addFilterIfAbsent(new FilterItem(FilterCategory.CATEGORYTYPE_WINES_STYLE, String.valueOf(styleId), true), appliedFilters, items);
                }
                prependFilters(appliedFilters, items);
            }
            if (!FilterType2.TYPE.equals(mainFilter)) {
                items = new ArrayList();

                for (WineType type : types) {
                    // Type chips carry the WineType number as their value.
                    addFilterIfAbsent(new FilterItem(FilterCategory.CATEGORYTYPE_WINES_TYPE, String.valueOf(type.number()), true), appliedFilters, items);
                }
                prependFilters(appliedFilters, items);
            }
            items = new ArrayList();
            for (FilterItem filterItem : set) {
                if (FilterCategory.TASTE.equals(filterItem.category)) {
                    addFilterIfAbsent(filterItem, appliedFilters, items);
                }
            }
            prependFilters(appliedFilters, items);
            // Previous filters that are not already applied are put first but unselected; this
            // sets selected to false on the objects taken from the Bundle.
            if (!previousFilters.isEmpty()) {
                items = new ArrayList();

                for (FilterItem filterItem : (ArrayList<FilterItem>) previousFilters) {
                    if (appliedFilters.contains(filterItem)) {
                        filterItem = null;
                    }
                    if (filterItem != null) {
                        filterItem.selected = false;
                        items.add(filterItem);
                    }
                }
                prependFilters(appliedFilters, items);
            }
            // The chip list is hidden when no chip remains; before the header exists this step is
            // skipped.
            if (this.filterHeader != null) {
                if (appliedFilters.isEmpty()) {
                    this.filterHeader.filterRecycler.setVisibility(View.GONE);
                } else {
                    this.filterHeader.filterRecycler.setVisibility(View.VISIBLE);
                }
            }
        }
        return appliedFilters;
    }

    /**
     * Maps an adapter position to its vintage. Header positions give a negative index, which
     * getVintageAt turns into null, and positions past the list give null.
     */
    public final synchronized Vintage getVintageForPosition(int position) {
        if (position - getHeaderCount() < this.vintages.size()) {
            return getVintageAt(position - getHeaderCount());
        }
        return null;
    }

    /**
     * Builds an unselected chip for each value and returns true at the first one missing from
     * appliedFilters, ignoring food, type and style values when that category is the main filter.
     * An empty list gives false. Values are cast by category, so lists must hold WineType, Long,
     * String or Integer as read from the Bundle; any other element type throws ClassCastException.
     * WSA and natural values are not read, and their chip value is always true.
     */
    public final boolean hasNewFilter(FilterCategory filterCategory, List<?> dimensions, Set<FilterItem> appliedFilters) {
        FilterType2 mainFilter = arguments.containsKey("main_filter") ? (FilterType2) arguments.getSerializable("main_filter") : null;

        for (Object object : dimensions) {
            FilterItem filterItem = null;

            switch (filterCategory) {
                case CATEGORYTYPE_WINES_TYPE:
                    WineType wineType = (WineType) object;

                    filterItem = new FilterItem(FilterCategory.CATEGORYTYPE_WINES_TYPE, String.valueOf(wineType.number()), false);
                    break;
                case CATEGORYTYPE_WINES_STYLE:
                    long styleId = (long) object;

                    filterItem = new FilterItem(FilterCategory.CATEGORYTYPE_WINES_STYLE, String.valueOf(styleId), false);
                    break;
                case CATEGORYTYPE_REGION:
                    long regionId = (long) object;

                    filterItem = new FilterItem(FilterCategory.CATEGORYTYPE_REGION, String.valueOf(regionId), false);
                    break;
                case CATEGORYTYPE_BOTTLE_SIZE:
                    long bottleSizeId = (long) object;

                    filterItem = new FilterItem(FilterCategory.CATEGORYTYPE_BOTTLE_SIZE, String.valueOf(bottleSizeId), false);
                    break;
                case CATEGORYTYPE_FOOD:
                    long foodId = (long) object;

                    filterItem = new FilterItem(FilterCategory.CATEGORYTYPE_FOOD, String.valueOf(foodId), false);
                    break;
                case CATEGORYTYPE_GRAPE:
                    long grapeId = (long) object;

                    filterItem = new FilterItem(FilterCategory.CATEGORYTYPE_GRAPE, String.valueOf(grapeId), false);
                    break;
                case CATEGORYTYPE_COUNTRY:
                    String country = (String) object;

                    filterItem = new FilterItem(FilterCategory.CATEGORYTYPE_COUNTRY, country, false);
                    break;
                case YEAR:
                    int year = (int) object;

                    filterItem = new FilterItem(FilterCategory.YEAR, String.valueOf(year), false);
                    break;
                case WSA:
                    filterItem = new FilterItem(FilterCategory.WSA, "true", false);
                    break;
                case WSA_YEAR:
                    int wsaYear = (int) object;

                    filterItem = new FilterItem(FilterCategory.WSA_YEAR, String.valueOf(wsaYear), false);
                    break;
                case NATURAL:
                    filterItem = new FilterItem(FilterCategory.NATURAL, "true", false);
                    break;
                default:
                    // Other categories, such as TASTE, are skipped.
                    continue;
            }

            FilterType2 categoryFilter;
            switch (filterCategory) {
                case CATEGORYTYPE_FOOD:
                    categoryFilter = FilterType2.FOOD;
                    break;
                case CATEGORYTYPE_WINES_TYPE:
                    categoryFilter = FilterType2.TYPE;
                    break;
                case CATEGORYTYPE_WINES_STYLE:
                    categoryFilter = FilterType2.STYLE;
                    break;
                default:
                    categoryFilter = null;
                    break;
            }

            if (!appliedFilters.contains(filterItem) && (categoryFilter == null || !categoryFilter.equals(mainFilter))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks filterHelper for the selected count and shows it on each tab whose tag equals filter.
     * Does nothing before the header exists; a null filter still queries the helper but matches no
     * tab.
     */
    public final void updateFilterTabCount(FilterTab filter) {
        if (this.filterHeader != null && this.filterHeader.filterTabs != null) {
            int itemCount = this.filterHelper.getSelectedNumberOfItems(filter);

            for (int i = 0; i < this.filterHeader.filterTabs.getTabCount(); i++) {
                TabLayout.Tab tab = this.filterHeader.filterTabs.getTabAt(i);
                FilterTab currentTab = (FilterTab) tab.getTag();

                if (filter != null && filter.equals(currentTab)) {
                    setBadgeCount(itemCount, tab);
                }
            }
        }
    }

    /**
     * Opens the vintage with a shared-element transition from whichever image bind showed, then
     * posts sourcePosition on the event bus. Without a host, the click goes to
     * vintageClickListener or, if there is none, is logged with a 1-based position, so adapter
     * position 0 is reported as 1. exploreFilter is recorded even when vin is null.
     */
    public final void onVintageClicked(Vintage vin, VintageViewHolder vintageViewHolder) {
        if (vin != null) {
            SmartOrderManager.SmartOrderAction.WINE_TAPPED.apply(this.exploreFilter, this.userSession);
            // Uses the same thumbnail test as bind, so the transition starts from the image that
            // is actually visible.
            ImageView imageView = VintageHelper.getThumbnailUri(vin) != null ? vintageViewHolder.thumbnailImage : vintageViewHolder.bottleImage;

            AddToCartRequest request = new AddToCartRequest(this.activity);
            request.trackingSource = this.analyticsContext;
            request.setVintageId(vin.getId());
            request.sharedImageView = imageView;
            request.useTransition = true;
            request.showTastingNotes = this.showTastingNotes;
            request.merchantId = this.merchantId;
            // Sends the user's own entry for this vintage with the request, if the repository has
            // one.
            request.setUserVintage(UserVintageRepository.findByVintageId(vin.getId()));
            request.requestCode = 1008;
            request.start();

            // Posted for every opened vintage, with or without a host.
            EventBus.getDefault().post(new IntValueHolder2(sourcePosition));
            if (this.exploreHost == null) {
                if (this.vintageClickListener != null) {
                    this.vintageClickListener.onId(vin.getId());
                } else {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", this.bandTypeLabel, "Action", "Open vintage", "Position", vintageViewHolder.getAdapterPosition() + 1);
                }
            }
        }
        if (this.exploreFilter != null) {
            ViewTypeInteractionRecorder.recordViewTypeInteraction(this.exploreFilter);
        }
    }

}
