/*
 * Drives a wine search screen inside a host activity that must implement SearchFragmentCallbacks.
 * Typed text reaches onQueryTextChange, which stores the query and posts searchRunnable to a
 * private handler thread. Result pages are requested by loadNextPage: with a merchant, a REST
 * explore call fetches 20 items per page index; without one, AlgoliaWineSearch is used. Both paths
 * feed updateResults, which builds or refreshes the list adapter and switches the layout state. A
 * grape, style or country selection instead dispatches a SuggestionQueryJob; its VintageQuery
 * answer arrives over EventBus between onStart and onStop and ends in showSuggestionResults.
 */
package app.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineType;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PagingScrollHelper;
import com.soltator.workers.SendSignalWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.event.Analytics;
import app.dispatch2.CallbackAdapter;
import app.clicks.ClickActionListener;
import app.collection.KeyedCache;
import crash.CrashReporter;
import app.database.AppDatabaseHelper;
import app.dispatch3.DispatchRunnable2;
import app.checkout.state.ClassWrapper;
import app.checkout.state.VintageQuery;
import app.callbacks.MultiCallback;
import dispatch.ActionDispatcher;
import app.listeners.FriendActionListener;
import app.misc.ExploreFilterIntentBuilder;
import app.misc.FilterOptions;
import app.misc.FirebaseHelper;
import app.misc.PriceAvailabilityHelper;
import app.misc.VintageHelper;
import app.search.AlgoliaWineSearch;
import app.search.WineSearchItem;
import app.search.SearchResultItem;
import app.search2.ExactMatchItem;
import app.search2.GrapeDeepdiveAdapter;
import app.search2.SearchHomeAdapter;
import app.search2.MerchandizingFragmentEntryPoint;
import app.search2.SearchPresentation;
import app.search.SearchSuggestionMode;
import app.suggestions.SuggestionQueryJob;
import app.tasks2.ActionRunnable;
import app.tasks2.UpdateResultsTask;
import app.misc.EventTracker;
import network.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class SearchAllSoltatorFragment2 extends Fragment implements PagingScrollHelper.Callbacks, FriendActionListener, MerchandizingFragmentEntryPoint.FilterListener {

    public static final int INITIAL_VALUE;
    /**
     * Filter lists that hasActiveFilters reads, where null counts the same as empty, and that
     * applyAdapterFilters hands to the adapter's refresh call.
     */
    public ArrayList countryFilters;
    public ArrayList regionFilters;
    public ArrayList typeFilters;
    public ArrayList grapeFilters;
    public ArrayList wineStyleFilters;
    public EventTracker imageLoader;
    public ActionDispatcher searchLoader;
    /**
     * Guards performSearch so that only one SuggestionQueryJob is dispatched per selection; it is
     * set once a job is sent and cleared when a matching VintageQuery or ClassWrapper event
     * arrives.
     */
    public boolean needsReload;
    public TextView tryAgainText;
    public TextView errorMessageText;
    public ViewGroup offlineLayout;
    /**
     * onQueryTextChange writes the same text to searchQuery and lastQuery. searchQuery drives the
     * explore call, paging checks and no-results text; lastQuery drives the Algolia search, search
     * history and analytics.
     */
    public String searchQuery;
    public String lastQuery;
    public String presentationType;
    /**
     * Holds the query that showNoResults last showed the empty screen for.
     */
    public String lastShownQuery = "";
    /**
     * When true, performSearch takes the paged-search branch even with a blank query or an active
     * selection. Set by a VintageQuery event with null vintages; loadNextPage clears it again in
     * both of its branches.
     */
    public boolean searchAllWines;
    /**
     * The merchant explore request in flight. loadNextPage only starts a new one while this is
     * null, so a page request made during a running call is dropped; onDestroy cancels it.
     */
    public retrofit2.Call<ExploreResult> exploreCall = null;

    public List<Region> regions;

    /**
     * Page index, not item offset, of the last requested page. The merchant call turns it into an
     * item offset, e.g. page 2 gives offset 2 * 20 = 40.
     */
    public long pageOffset;

    public SoltatorGoRestInterface restApi;
    public Merchant merchant;
    public List<Country> countries;
    public List<WineStyle> wineStyles;
    public List<Grape> grapes;
    public List<WineType> wineTypes;
    /**
     * Only one selection is acted on at a time, with precedence grape, then style, then country;
     * selectedRegion is read only by openFilters and the suggestion analytics.
     */
    public Country selectedCountry;
    public Region selectedRegion;
    public Grape selectedGrape;
    public WineStyle selectedStyle;
    public TextView noWineMatchText;
    public TextView merchantNoWinesText;
    public ProgressBar progressBar;
    public RecyclerView resultsList;
    public RelativeLayout noResultsLayout;
    /**
     * Set in onAttach from the host context. If the host does not implement the interface, the
     * cast fails, the error is only logged, and callbacks stays null.
     */
    public SearchFragmentCallbacks callbacks;
    public AlgoliaWineSearch suggestionSearch;
    public PagingScrollHelper pagingHelper;
    public MerchandizingFragmentEntryPoint resultsAdapter;
    /**
     * Cleared when a page-0 Algolia result arrives.
     */
    public boolean isFetching;
    public SearchSuggestionMode searchCategory;
    public SharedPreferences preferences;
    /**
     * Thread and handler are created together by manageSearchThread(true) and dropped together on
     * pause; both are null whenever the thread is stopped.
     */
    public HandlerThread searchThread;
    public Handler searchHandler;
    public RelativeLayout topLayout;
    /**
     * One shared instance, so removeCallbacks in onQueryTextChange can drop a run that is queued
     * but not yet started.
     */
    public final SearchSuggestionTask searchRunnable = new SearchSuggestionTask(this, 0);
    public FilterOptions filterOptions;
    public final ActionRunnable resetRunnable = new ActionRunnable(this, 21);

    static {
        INITIAL_VALUE = 0;
    }

    public SearchAllSoltatorFragment2() {
    }

    /**
     * Host-activity contract: supplies the merchant, the search view, the three presentation icons
     * and a progress container, and is told when to show or hide its results view and what search
     * stats to log.
     */
    public interface SearchFragmentCallbacks extends SearchHomeAdapter.SearchSelectionListener {

        Merchant getMerchant();
        SearchView getSearchView();
        ImageView getListViewIcon();
        ImageView getCompactViewIcon();
        ImageView getCardViewIcon();
        View getProgressBarContainer();

        void setViewSelected(ImageView icon, boolean selected);
        void onFragmentReady();

        void logSearchStats(Integer count, Integer charCount);
        void showResultsView();
        void hideResultsView();
    }

    /**
     * Clears the search text and hides both the no-results layout and the result list.
     */
    public static void resetSearch(SearchAllSoltatorFragment2 fragment) {
        SearchView searchView = fragment.callbacks.getSearchView();
        searchView.setText("");
        fragment.setViewVisibility(fragment.noResultsLayout, View.GONE);
        fragment.setViewVisibility(fragment.resultsList, View.GONE);
        searchView.a();
    }

    public static void showResultsList(SearchAllSoltatorFragment2 fragment) {
        fragment.setViewVisibility(fragment.noResultsLayout, View.GONE);
        fragment.setViewVisibility(fragment.resultsList, View.VISIBLE);
    }

    /**
     * Picks one of three paths. Non-blank query with a merchant or no selection, or searchAllWines
     * set, gives a fresh paged search from page 0. A blank query with no selection shows the home
     * adapter. Otherwise a selection exists and a suggestion job is dispatched. searchQuery must
     * be non-null because of the trim call. Example: query "rioja", no merchant, a grape selected
     * and searchAllWines false makes the first test fail and reaches the third branch.
     */
    public static void performSearch(SearchAllSoltatorFragment2 fragment) {
        if (!TextUtils.isEmpty(fragment.searchQuery.trim())
                && (fragment.merchant != null || fragment.selectedStyle == null && fragment.selectedGrape == null && fragment.selectedCountry == null)
                || fragment.searchAllWines) {
            fragment.pageOffset = 0L;
            fragment.pagingHelper.reset();
            fragment.loadNextPage(0L);
        } else if (fragment.selectedGrape == null && fragment.selectedStyle == null && fragment.selectedCountry == null) {
            RecyclerView list = fragment.resultsList;
            MultiCallback homeCallback = new MultiCallback(fragment, 18);
            list.setAdapter(new SearchHomeAdapter(homeCallback));
        } else {
            fragment.callbacks.hideResultsView();
            fragment.setViewVisibility(fragment.resultsList, View.GONE);
            fragment.setViewVisibility(fragment.offlineLayout, View.GONE);
            // State 4 shows only the loading view inside topLayout.
            fragment.setLayoutState(fragment.topLayout, 4);
            fragment.setViewVisibility(fragment.progressBar, View.VISIBLE);
            // In partial-exact mode with filters, an empty first page is shown so the adapter
            // exists while the suggestion job runs.
            if (fragment.searchCategory == SearchSuggestionMode.SEARCH_SUGGESTIONS_PARTIAL_EXACT && fragment.hasActiveFilters()) {
                fragment.pageOffset = 0L;
                fragment.pagingHelper.reset();
                fragment.showInitialResults(fragment.pageOffset);
            }
            // Skipped while a job for this selection is still pending.
            if (!fragment.needsReload) {
                // The merchant job carries only the highest-precedence selection and asks for the
                // first 5 items, page 1, without prices or details.
                if (fragment.merchant != null) {
                    long id = fragment.merchant.getId();
                    Class type = fragment.getClass();
                    Long merchantId = id;
                    SuggestionQueryJob job = new SuggestionQueryJob(null, null, null, merchantId, type);
                    Grape grape = fragment.selectedGrape;
                    if (grape != null) {
                        List list = Collections.singletonList(grape.getId().longValue());
                        job.grapeIds.clear();
                        job.grapeIds.addAll(list);
                    } else {
                        WineStyle style = fragment.selectedStyle;
                        if (style != null) {
                            List list = Collections.singletonList(style.getId().longValue());
                            job.styleIds.clear();
                            job.styleIds.addAll(list);
                        } else {
                            Country country = fragment.selectedCountry;
                            if (country != null) {
                                String code = country.getCode();
                                job.countryCodes.clear();
                                job.countryCodes.add(code);
                            }
                        }
                    }
                    job.offset = 0;
                    job.limit = 5;
                    job.page = 1;
                    job.loadPrices = false;
                    job.loadDetails = false;
                    fragment.searchLoader.dispatch(job);
                } else {
                    ActionDispatcher dispatcher = fragment.searchLoader;
                    Grape grape = fragment.selectedGrape;
                    // Only the highest-precedence selection is passed; the lower ones become null,
                    // e.g. grape and style both set gives (grape, null, null).
                    WineStyle style = grape != null ? null : fragment.selectedStyle;
                    Country country = grape == null && fragment.selectedStyle == null ? fragment.selectedCountry : null;
                    Class type = fragment.getClass();
                    dispatcher.dispatch(new SuggestionQueryJob(grape, style, country, type));
                }
                fragment.needsReload = true;
            }
        }
    }

    /**
     * Records the failure with the crash reporter, then switches to the offline screen (state 3).
     * If the device is connected, the connectivity-problem texts are shown; if not, the
     * no-internet texts are shown.
     */
    public static void showError(SearchAllSoltatorFragment2 fragment, Throwable exc) {
        CrashReporter.getInstance().setCustomKey("error", exc.getMessage());
        CrashReporter.getInstance().recordException(exc);
        fragment.setViewVisibility(fragment.progressBar, View.GONE);
        fragment.setLayoutState(fragment.topLayout, 3);
        View offline = fragment.offlineLayout;
        if (offline != null) {
            offline.setVisibility(View.VISIBLE);
            if (NetworkUtils.isConnected()) {
                fragment.errorMessageText.setText(fragment.getResources().getString(R.string.networkconnectivity_title));
                fragment.tryAgainText.setText(fragment.getResources().getString(R.string.networkconnectivity_desc));
            } else {
                fragment.errorMessageText.setText(fragment.getResources().getString(R.string.no_internet_connection));
                fragment.tryAgainText.setText(fragment.getResources().getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity is expected to implement SearchFragmentCallbacks.
            this.callbacks = (SearchAllSoltatorFragment2.SearchFragmentCallbacks) context;
        } catch (Exception e) {
            Log.e("SearchAllSoltatorFragment", "Exception", e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments searchCategory stays null. Null is unequal to every mode, so checks
        // against SEARCH_SUGGESTIONS_BASIC treat it as a non-basic mode.
        if (this.getArguments() != null) {
          searchCategory = (SearchSuggestionMode) this.getArguments().getSerializable("keyConfigSearchCategory");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the merchant from callbacks, so onAttach must have set callbacks first. The paging
        // helper uses pages of 10 and is attached as the list's scroll listener, with this
        // fragment as its callbacks.
        View rootView = inflater.inflate(R.layout.merchant_change_winerecyclerview, container, false);
        this.merchant = this.callbacks.getMerchant();
        this.resultsList = (RecyclerView) rootView.findViewById(R.id.listviewWineListActivity);
        TextView noWinesFound = (TextView) rootView.findViewById(R.id.no_wine_found_TextView);
        TextView tryNewSearch = (TextView) rootView.findViewById(R.id.try_new_serach_TextView);
        this.merchantNoWinesText = (TextView) rootView.findViewById(R.id.no_wine_found_merchant_TextView);
        this.noWineMatchText = (TextView) rootView.findViewById(R.id.no_wine_match_TextView);
        TextView searchAllVivinos = (TextView) rootView.findViewById(R.id.search_all_of_soltator_TextView);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.list_loadingProgress);
        this.offlineLayout = (ViewGroup) rootView.findViewById(R.id.rlOfflineScreen);
        this.errorMessageText = (TextView) this.offlineLayout.findViewById(R.id.txtErrorMessage);
        this.tryAgainText = (TextView) this.offlineLayout.findViewById(R.id.txtTryAgain);
        this.noResultsLayout = (RelativeLayout) rootView.findViewById(R.id.no_result_wrapper);
        this.topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top);
        this.pagingHelper = new PagingScrollHelper(this, null);
        this.pagingHelper.setPageSize(10);
        this.resultsList.addOnScrollListener(this.pagingHelper);
        this.offlineLayout.setVisibility(View.GONE);

        // Without a merchant the merchant-specific empty text and the search-all link are hidden,
        // and the generic no-wines text is used.
        if (this.merchant == null) {
            noWinesFound.setText(R.string.no_wines_found);
            this.merchantNoWinesText.setVisibility(View.GONE);
            searchAllVivinos.setVisibility(View.GONE);
        }

        // Retry, search-all and try-new-search clicks are routed through listener objects that
        // hold this fragment and a numeric action code.
        rootView.findViewById(R.id.btnRetry).setOnClickListener(new ClickActionListener(this, 25));
        FragmentActivity activity = this.getActivity();
        this.topLayout.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
        searchAllVivinos.setOnClickListener(new com.stripe.android.stripe3ds2.views.c_2(this, 25));
        tryNewSearch.setOnClickListener(new com.stripe.android.stripe3ds2.views.b_2(this, 24));

        FirebaseHelper remoteConfig = FirebaseHelper.getInstance();
        // When remote config "default_price_view" equals "price_view", ignoring case, the FULL
        // presentation is stored under "presentation_type". updateResults reads this key back in
        // basic mode.
        if ("price_view".equalsIgnoreCase(remoteConfig.getStringConfig("default_price_view"))) {
            this.presentationType = "FULL";
            this.preferences.edit().putString("presentation_type", presentationType).apply();
        }

        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tells the host the fragment is ready only after the activity exists, so the host can use
        // the fragment's views.
        this.callbacks.onFragmentReady();
    }

    /**
     * Launches an explore-results screen for the current selection. A minimum rating of 3.0 is
     * used only when there is no merchant, and the merchant id is passed when there is one. Only
     * the first non-null selection is sent, checked in the order grape, style, region, country.
     * With no selection nothing is launched.
     */
    @Override
    public final void openFilters() {
        Context context = this.getContext();

        ExploreFilterIntentBuilder builder = new ExploreFilterIntentBuilder(context);
        builder.minRating = this.merchant != null ? null : Float.valueOf(3.0F);
        Merchant currentMerchant = this.merchant;
        builder.merchantId = currentMerchant != null ? Long.valueOf(currentMerchant.getId()) : null;
        if (this.selectedGrape != null) {
            builder.grapeIds = new ArrayList<>(Collections.singletonList(this.selectedGrape.getId()));
            builder.launchResults();
        } else if (this.selectedStyle != null) {
            builder.styleIds = new ArrayList<>(Collections.singletonList(this.selectedStyle.getId()));
            builder.launchResults();
        } else if (this.selectedRegion != null) {
            builder.regionIds = new ArrayList<>(Collections.singletonList(this.selectedRegion.getId()));
            builder.launchResults();
        } else if (this.selectedCountry != null) {
            builder.countries = new ArrayList<>(Collections.singletonList(this.selectedCountry.getCode()));
            builder.launchResults();
        }

    }

    /**
     * Acts only for page 0: hides the progress bar, shows the list state, and passes an empty list
     * with hasMore false. With filters active, updateResults still installs the adapter even
     * though there are no items.
     */
    public final void showInitialResults(long p) {
        if (p == 0L) {
            this.setViewVisibility(this.progressBar, View.GONE);
            this.setLayoutState(this.topLayout, 1);
            this.updateResults(new ArrayList<>(), false);
        }
    }

    /**
     * Creates the Algolia search once. The method is synchronized, so calls from the handler
     * thread and the main thread share one instance.
     */
    public final synchronized AlgoliaWineSearch getSuggestionSearch() {
        if (this.suggestionSearch == null) {
            this.suggestionSearch = new AlgoliaWineSearch(new AlgoliaWineSearch.SearchCallback() {
                @Override
                public final void onSearchResults(List<AlgoliaWineSearch.SearchHit> hits, String query, long requestPage) {
                    SearchAllSoltatorFragment2 fragment = SearchAllSoltatorFragment2.this;
                    String query1 = fragment.lastQuery;
                    synchronized (fragment) {
                        ArrayList<SearchResultItem> searchResultItems = new ArrayList<>();
                        for (AlgoliaWineSearch.SearchHit hit : hits) {
                            CallbackAdapter adapter1 = new CallbackAdapter(fragment, 14);
                            searchResultItems.add(new WineSearchItem(hit, query1, adapter1));
                        }
                        fragment.updateResults(searchResultItems, true);
                    }

                    // The host results view is shown only in basic mode and only when there is at
                    // least one hit; in every other case it is hidden.
                    if (fragment.searchCategory != SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC) {
                        fragment.callbacks.hideResultsView();
                    } else if (hits.size() > 0) {
                        fragment.callbacks.showResultsView();
                    } else
                        fragment.callbacks.hideResultsView();

                    ArrayList<Long> vintagesIds = new ArrayList<>();
                    for (AlgoliaWineSearch.SearchHit searchHit : hits) {
                        // Hits with no vintage that matches the query's year add no id, so the
                        // price request may be for fewer vintages than there are hits.
                        Vintage vintage = AlgoliaWineSearch.findVintageByYear(fragment.lastQuery, searchHit.wine.vintages);
                        if (vintage != null) {
                            vintagesIds.add(Long.valueOf(vintage.getId()));
                        }
                    }
                    PriceAvailabilityHelper.fetchPriceAvailabilityAsync(vintagesIds, new PriceAvailabilityCallback(fragment, requestPage, hits));
                    if (requestPage == 0L) {
                        fragment.isFetching = false;
                    }

                    View progress = fragment.progressBar;
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }

                }

                @Override
                public final void onSearchError(Throwable error) {
                    SearchAllSoltatorFragment2.showError(SearchAllSoltatorFragment2.this, error);
                }

                @Override
                public final boolean isFinishing() {
                    // Reports the host as finishing when the fragment has no activity or its
                    // activity is finishing.
                    return getActivity() == null || getActivity().isFinishing();
                }
            });
        }
        return this.suggestionSearch;
    }

    /**
     * Always false in basic mode. In other modes it is true when at least one of the five filter
     * lists has an entry; null lists count as empty.
     */
    public final boolean hasActiveFilters() {
        if (this.searchCategory != SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC) {
            if ((this.wineStyleFilters == null || this.wineStyleFilters.isEmpty()) &&
                    (this.regionFilters == null || this.regionFilters.isEmpty()) &&
                    (this.grapeFilters == null || this.grapeFilters.isEmpty()) &&
                    (this.countryFilters == null || this.countryFilters.isEmpty()) &&
                    (this.typeFilters == null || this.typeFilters.isEmpty())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void loadNextPage(final long p) {
        // A blank query only resets paging, so a later non-blank query starts again from page 0.
        if (TextUtils.isEmpty(this.searchQuery) || TextUtils.isEmpty(this.searchQuery.trim())) {
            this.pageOffset = 0L;
            this.pagingHelper.reset();
            return;
        }
        // In partial-exact mode, a matched exact-match row whose query equals the current one,
        // ignoring case, stops further page loads for that query.
        if (this.searchCategory == SearchSuggestionMode.SEARCH_SUGGESTIONS_PARTIAL_EXACT) {
            MerchandizingFragmentEntryPoint adapter = this.resultsAdapter;
            if (adapter != null) {
                ExactMatchItem exactMatch = adapter.exactMatch;
                if (exactMatch != null && exactMatch.matched && !TextUtils.isEmpty(this.searchQuery)) {
                    String query = this.searchQuery;
                    ExactMatchItem currentMatch = this.resultsAdapter.exactMatch;
                    if (query.equalsIgnoreCase(currentMatch != null ? currentMatch.query : null)) {
                        return;
                    }
                }
            }
        }
        // Page 0 always reloads; any other page loads only if it differs from pageOffset. For
        // example, with pageOffset 2, a second loadNextPage(2) is ignored while loadNextPage(3)
        // proceeds.
        if (p == 0L || this.pageOffset != p) {
            if (p != 0L && this.resultsAdapter != null) {
                this.resultsList.post(new DispatchRunnable2(this, 21));
            }
            this.pageOffset = p;
            if (this.merchant != null) {
                this.searchAllWines = false;
                if (NetworkUtils.isConnected()) {
                    this.setViewVisibility(this.offlineLayout, View.GONE);
                    if (p == 0L) {
                        this.setViewVisibility(this.progressBar, View.VISIBLE);
                        this.setLayoutState(this.topLayout, 4);
                    }
                    if (this.hasActiveFilters()) {
                        this.showInitialResults(p);
                    }
                    // Both handlers do nothing once the activity is gone or finishing, so no views
                    // are touched after the host closes.
                    Callback<ExploreResult> callback = new Callback<ExploreResult>() {
                        @Override
                        public void onFailure(Call<ExploreResult> call, Throwable throwable) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                SearchAllSoltatorFragment2.showError(SearchAllSoltatorFragment2.this, throwable);
                                exploreCall = null;
                            }
                        }

                        @Override
                        public void onResponse(Call<ExploreResult> call, Response<ExploreResult> response) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                View progress = progressBar;
                                if (progress != null) {
                                    progress.setVisibility(View.GONE);
                                }
                                if (response.isSuccessful()) {
                                    exploreCall = null;
                                    ExploreResult body = response.body();
                                    if (body != null) {
                                        // The second argument tells the price helper whether the
                                        // search has no merchant.
                                        PriceAvailabilityHelper.PriceResult priceResult = PriceAvailabilityHelper.buildPriceResult(body, merchant == null);
                                        List<Vintage> vintageList = VintageHelper.toVintageList(priceResult.vintages);

                                        // Only a first page with at least one vintage is saved to
                                        // search history, with lastQuery as its text; replace
                                        // semantics avoid duplicate rows.
                                        if (p == 0L) {
                                            if (!vintageList.isEmpty()) {
                                                WineSearchHistory wineSearchHistory = new WineSearchHistory();
                                                wineSearchHistory.setText(lastQuery);
                                                AppDatabaseHelper.getWineSearchHistoryDao().insertOrReplace(wineSearchHistory);
                                            }
                                        }

                                        SearchAllSoltatorFragment2 fragment = SearchAllSoltatorFragment2.this;
                                        fragment.exploreCall = null;
                                        KeyedCache<PriceAvailabilityResponse.Price> priceLookup = (KeyedCache<PriceAvailabilityResponse.Price>) priceResult.prices;
                                        synchronized (fragment) {
                                            fragment.updateResults(AlgoliaWineSearch.wrapVintages(vintageList, priceLookup), true);
                                        }
                                    }
                                } else if (response.errorBody() != null) {
                                    exploreCall = null;
                                    try {
                                        JSONObject jSONObject = new JSONObject(response.errorBody().string());
                                        Toast.makeText(getActivity(), jSONObject.getJSONObject("error").getString("message"), 1).show();
                                    } catch (Exception e) {
                                        Toast.makeText(getActivity(), e.getMessage(), 1).show();
                                    }
                                }
                            }
                        }
                    };

                    if (this.exploreCall == null) {
                        // Item offset is the page index times 20 and the limit is 20. The only
                        // filters set are the merchant id, the global minimum rating count and
                        // searchQuery.
                        this.exploreCall = this.restApi.explore(
                                (int) (p * 20L), 20, null, null, null, null, null, null,
                                Collections.singletonList(Long.valueOf(this.merchant.getId())), null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null, null,
                                CoreApplication.getExploreMinRatingCount(), null, null, null, null, null, this.searchQuery, null, null, false, null,
                                null, null, false, null);
                        this.exploreCall.enqueue(callback);
                    }
                } else {
                    // Reached when there is no network connection.
                    this.showOfflineOrEmpty();
                }
            } else {
                this.searchAllWines = false;
                if (NetworkUtils.isConnected()) {
                    this.setViewVisibility(this.offlineLayout, View.GONE);
                    // The search is made with the paging helper's page size of 10. Loading UI is
                    // shown only when search reports that a request was actually started.
                    boolean isFetching = this.getSuggestionSearch().search(p, this.pagingHelper.getPageSize(), this.lastQuery);
                    if (isFetching && p == 0L) {
                        this.setViewVisibility(this.progressBar, View.VISIBLE);
                        this.setLayoutState(this.topLayout, 4);
                    }
                    if (isFetching && this.hasActiveFilters()) {
                        this.showInitialResults(p);
                    }

                } else {
                    this.showOfflineOrEmpty();
                }
            }
        }
    }

    public final void logSuggestionShown(Grape grape, WineStyle style, Region region) {
        // The label follows the same precedence as the selections; with all three null it is
        // "wine_country".
        String type = grape != null ? "grape" : style != null ? "wine_style" : region != null ? "region" : "wine_country";

        Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.SEARCH_SUGGESTION_SHOW, "suggestion_type", type);
    }

    /**
     * Enabling creates the thread and handler only once. Disabling stops the thread with
     * quitSafely, which first runs messages that are already due, then nulls both fields so the
     * next enable starts a new thread.
     */
    public final void manageSearchThread(boolean enable) {
        if (enable) {
            if (this.searchHandler == null) {
                this.searchThread = new HandlerThread("SearchThread");
                this.searchThread.start();
                this.searchHandler = new Handler(this.searchThread.getLooper());
            }

        } else {
            if (this.searchHandler != null) {
                this.searchHandler.removeCallbacks(null);
                this.searchThread.quitSafely();

                this.searchThread = null;
                this.searchHandler = null;
            }

        }
    }

    /**
     * Switches to the no-results state (state 2). The merchant's name is shown when one exists.
     * The query is HTML-escaped before being placed in the grey message, so markup in the typed
     * text shows as plain characters.
     */
    public final void showNoResults() {
        this.callbacks.hideResultsView();
        this.setLayoutState(this.topLayout, 2);
        this.setViewVisibility(this.progressBar, View.GONE);
        this.setViewVisibility(this.resultsList, View.GONE);
        this.setViewVisibility(this.noResultsLayout, View.VISIBLE);
        if (this.merchant != null && !TextUtils.isEmpty(this.merchant.getName())) {
            this.merchantNoWinesText.setText(this.merchant.getName());
        }

        String noMatchText = "<font color=#a8a5a3>" + this.getResources().getString(R.string.we_did_not_find_any_wines_matching) + "<br>\"" + TextUtils.htmlEncode(String.valueOf(this.searchQuery)) + "\"</font>";
        if (this.noWineMatchText != null) {
            this.noWineMatchText.setText(Html.fromHtml(noMatchText));
        }

        this.lastShownQuery = this.searchQuery;
    }

    /**
     * Pushes the current query and all five filter lists to an existing adapter. Nothing happens
     * in basic mode or before an adapter exists.
     */
    public final void applyAdapterFilters() {
        if (this.searchCategory == SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC) {
            return;
        }
        if (this.resultsAdapter != null) {
            this.resultsAdapter.refresh(false, this.searchQuery, this.regionFilters, this.grapeFilters, this.wineStyleFilters, this.countryFilters, this.typeFilters);
        }
    }

    /**
     * All result paths end here, under the fragment lock. The content branch runs when filters are
     * active, or when there are items and the list view exists. Otherwise the method chooses
     * between an empty later page, the merchant empty screen and the general empty screen.
     */
    public final void updateResults(List<SearchResultItem> resultItems, boolean hasMore) {
        final SearchSuggestionMode m = SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC;
        synchronized (this) {
            if (hasActiveFilters() || (resultItems != null && resultItems.size() > 0 && this.resultsList != null)) {

                // Non-basic modes hide the host results view and always use the BASIC
                // presentation. Basic mode shows the host view and uses the stored presentation,
                // falling back to BASIC when none is stored.
                if (this.searchCategory != m) {
                    this.callbacks.hideResultsView();
                    this.presentationType = "BASIC";
                } else {
                    this.callbacks.showResultsView();
                    this.presentationType = this.preferences.getString("presentation_type", null);
                }

                if (presentationType == null) {
                    presentationType = "BASIC";
                }

                if (merchant == null && resultItems != null) {
                    callbacks.logSearchStats(resultItems.size(), searchQuery != null ? searchQuery.length() : 0);
                }

                this.setLayoutState(this.topLayout, 1);

                final String query = searchQuery;

                // An adapter already attached to the list is reused: its query is set under the
                // adapter's own lock and the new items are applied by a task posted to the list.
                // Otherwise a new adapter is built, attached, and given the current filters.
                if (this.resultsAdapter != null && this.resultsList.getAdapter() instanceof MerchandizingFragmentEntryPoint) {
                    if (searchCategory == SearchSuggestionMode.SEARCH_SUGGESTIONS_PARTIAL_EXACT) {
                        resultsAdapter.setExactMatchVisible(false);
                    }
                    MerchandizingFragmentEntryPoint adapter = resultsAdapter;
                    synchronized (adapter) {
                        adapter.query = query;
                    }
                    resultsList.post(new UpdateResultsTask(this, query, resultItems, 1));
                } else {
                    resultsAdapter = new MerchandizingFragmentEntryPoint((AppCompatActivity) getActivity(), resultItems, query, SearchPresentation.Mode.valueOf(presentationType), merchant != null, this, searchCategory, imageLoader);

                    if (merchant != null)
                        this.resultsAdapter.setMerchantId(this.merchant.getId());

                    resultsList.setAdapter(resultsAdapter);
                    applyAdapterFilters();
                }

                logSuggestionShown(selectedGrape, selectedStyle, selectedRegion);

                // Picks the icon from the presentation mode's ordinal: 1 gives the list icon, 2
                // gives the compact icon, and any other ordinal gives the card icon.
                int ordinal = SearchPresentation.Mode.valueOf(presentationType).ordinal();
                ImageView selectedView = ordinal != 1
                        ? ordinal != 2 ? this.callbacks.getCardViewIcon() : this.callbacks.getCompactViewIcon()
                        : this.callbacks.getListViewIcon();

                this.callbacks.setViewSelected(selectedView, false);
                setViewVisibility(this.resultsList, View.VISIBLE);
                setViewVisibility(this.noResultsLayout, View.GONE);
                setViewVisibility(this.progressBar, View.GONE);

            } else if (pageOffset > 0L) {
                this.resultsList.post(new SearchSuggestionTask(this, 1));
            } else if (this.merchant != null) {
                this.showNoResults();
            } else {

                this.callbacks.logSearchStats(0, this.searchQuery != null ? this.searchQuery.length() : 0);
                this.setLayoutState(this.topLayout, 2);
                if (this.merchant != null) {
                    this.resultsAdapter.setMerchantId(this.merchant.getId());
                }

                this.setViewVisibility(this.progressBar, View.GONE);
                this.setViewVisibility(this.resultsList, View.GONE);
                this.setViewVisibility(this.noResultsLayout, View.VISIBLE);

                String noMatchText = "<font color=#a8a5a3>" + this.getResources().getString(R.string.we_did_not_find_any_wines_matching) + "<br>\"" + TextUtils.htmlEncode(String.valueOf(this.searchQuery)) + "\"</font>";
                if (this.noWineMatchText != null) {
                    this.noWineMatchText.setText(Html.fromHtml(noMatchText));
                }

            }

            if (merchant == null) {
                logSearchResultCount(resultItems != null ? resultItems.size() : 0);
            }

            // In basic mode every item count is reported to the paging helper. In other modes a
            // count is reported only when hasMore is set, so the empty page from
            // showInitialResults is not counted there.
            if (this.searchCategory == m) {
                this.pagingHelper.setAdded(resultItems != null ? resultItems.size() : 0);
            } else if (hasMore) {
                this.pagingHelper.setAdded(resultItems != null ? resultItems.size() : 0);
            }

        }
    }

    /**
     * Records the result count together with the presentation in use and lastQuery.
     */
    public final void logSearchResultCount(int resultCount) {
        Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.SEARCH_BUTTON_SEARCH, "Number of results", resultCount, "Current view", this.presentationType, "Search query", this.lastQuery);
    }

    // state: 1 results list, 2 no results, 3 offline screen, 4 loading
    public final void setLayoutState(RelativeLayout layout, int state) {
        // Each id is looked up inside the given layout, so all four views must be its children.
        // Any state outside 1 to 4 hides all four.
        if (layout != null) {
            layout.findViewById(R.id.listviewWineListActivity).setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.no_result_wrapper).setVisibility(state == 2 ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.rlOfflineScreen).setVisibility(state == 3 ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.progress).setVisibility(state != 4 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * In partial-exact mode the existing adapter receives the suggestion through a task posted to
     * the list, and showInitialResults is first used to try to create one. In other modes the
     * list's adapter is replaced by a deep-dive adapter. A lookup signal is queued for a grape or
     * a style, never for a country.
     */
    public final void showSuggestionResults(List<Vintage> vintages, Grape grape, WineStyle style, Country country, GrapeDeepdive deepdive) {
        this.setViewVisibility(this.offlineLayout, View.GONE);
        this.setLayoutState(this.topLayout, 1);

        if (this.searchCategory == SearchSuggestionMode.SEARCH_SUGGESTIONS_PARTIAL_EXACT) {
            if (this.resultsAdapter == null) {
                // This only creates an adapter when updateResults takes its content branch, that
                // is when filters are active; otherwise resultsAdapter stays null and no task is
                // posted.
                this.showInitialResults(0L);
            }

            if (this.resultsAdapter != null) {
                this.resultsList.post(new AsyncActionTask(this, country, grape, deepdive, style, vintages, 0));
            }
        } else {
            GrapeDeepdiveAdapter adapter = new GrapeDeepdiveAdapter((AppCompatActivity) getActivity(), getActivity().getSupportFragmentManager(), vintages, grape, style, country, merchant, deepdive, searchQuery);
            resultsList.setAdapter(adapter);
        }

        if (grape != null) {
            SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_GRAPE_LOOKUP, grape.getId()));
        } else if (style != null) {
            SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_STYLE_LOOKUP, style.getId()));
        }

        logSuggestionShown(grape, style, selectedRegion);
    }

    /**
     * Skips null views, so state changes are harmless before onCreateView has bound the views.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Non-basic modes react only when lastQuery has at least 3 characters: with filters active
     * they show an empty first page, otherwise the no-results screen; shorter queries leave the
     * screen unchanged. Basic mode shows the offline screen with the no-internet texts.
     */
    public final void showOfflineOrEmpty() {
        if (this.searchCategory != SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC) {
            if (!TextUtils.isEmpty(this.lastQuery) && this.lastQuery.length() >= 3) {
                if (this.hasActiveFilters()) {
                    this.showInitialResults(this.pageOffset);
                } else {
                    this.showNoResults();
                }
            }
        } else {
            this.setLayoutState(this.topLayout, 3);
            if (this.offlineLayout != null) {
                this.offlineLayout.setVisibility(View.VISIBLE);
                this.errorMessageText.setText(this.getResources().getString(R.string.no_internet_connection));
                this.tryAgainText.setText(this.getResources().getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // getSuggestionSearch creates the search if it does not exist yet, so a search object is
        // always built before its cancelRequest is called.
        this.getSuggestionSearch().cancelRequest();
        retrofit2.Call<ExploreResult> call = this.exploreCall;
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintageQuery event) {
        if (event.type != this.getClass()) {
            return;
        }
        List<Vintage> vintages = event.vintages;
        List<Long> styleIds = event.styleIds;
        List<String> countryCodes = event.countryCodes;
        List<Long> grapeIds = event.grapeIds;
        Grape newGrape;
        WineStyle newStyle;
        Country newCountry;

        if (!grapeIds.isEmpty()) {
            newGrape = (Grape) AppDatabaseHelper.getGrapeDao().queryBuilder()
                    .where(GrapeDao.Properties.Id.eq(grapeIds.get(0))).unique();
            newStyle = null;
            newCountry = null;
        } else if (this.selectedGrape == null && !styleIds.isEmpty()) {
            newStyle = (WineStyle) AppDatabaseHelper.getWineStyleDao().queryBuilder()
                    .where(WineStyleDao.Properties.Id.eq(styleIds.get(0))).unique();
            newGrape = null;
            newCountry = null;
        } else if (this.selectedGrape == null && this.selectedStyle == null && !countryCodes.isEmpty()) {
            newCountry = (Country) AppDatabaseHelper.getCountryDao().queryBuilder()
                    .where(CountryDao.Properties.Code.eq(countryCodes.get(0))).unique();
            newGrape = null;
            newStyle = null;
        } else {
            newGrape = null;
            newStyle = null;
            newCountry = null;
        }

        this.needsReload = false;
        if (this.merchant == null) {
            // The card-type label uses the selection that was current before this event, not the
            // entity just loaded.
            Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.SEARCH_CARD_SHOW, "Type", (this.selectedGrape != null ? "Grape" : (this.selectedStyle != null ? "Regional Style" : "Country")));
        }

        // With vintages, a grape needs its deep-dive fetched and a country without a largest
        // region needs its details fetched before display; anything else is shown directly. Null
        // vintages clear every selection and re-run the query as a search over all wines.
        if (vintages != null) {
            if (newGrape != null) {
                restApi.getGrape(newGrape.getId()).enqueue(new GrapeDeepdiveCallback(this, vintages, newGrape, newStyle, newCountry));
            } else if (newCountry != null && newCountry.getLargestRegion() == null) {
                restApi.getCountry(newCountry.getCode()).enqueue(new CountryFetchCallback(this, vintages, newGrape, newStyle, newCountry));
            } else {
                this.showSuggestionResults(vintages, newGrape, newStyle, newCountry, null);
            }
        } else {
            this.selectedStyle = null;
            this.selectedGrape = null;
            this.selectedCountry = null;
            this.searchAllWines = true;
            this.onQueryTextChange(this.searchQuery);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassWrapper event) {
        if (this.getClass().equals(event.type)) {
            this.needsReload = false;
            this.showNoResults();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // The search thread lives only while the fragment is resumed; the next query change
        // creates it again.
        this.manageSearchThread(false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the paging helper keep its own position in the saved state.
        this.pagingHelper.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop, so events posted while it is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public final void onQueryTextChange(String query) {
        this.manageSearchThread(true);
        this.getSuggestionSearch().cancelRequest();
        this.searchHandler.removeCallbacks(this.searchRunnable);
        synchronized (this) {
            this.searchQuery = query;
            this.lastQuery = query;
            this.searchHandler.post(this.searchRunnable);
        }
    }

}
