package com.soltator.activities;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.FancyPriceView;
import com.soltator.views.FloatingActionMenu;

import com.squareup.picasso.Transformation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.binder.CompositeAdapterBase;
import app.binder.DataBinder;
import app.database.AppDatabaseHelper;
import app.misc.EventTracker;
import app.misc.FeatureFlag;
import app.misc.ShopAlternativePresenter;
import app.misc.TrackingSource;
import app.analytics.event.Analytics;
import app.gartetia.ReviewHost;
import app.solbenor.EditorialCampaignBinder;
import app.solbenor.BaseBinder;
import app.solbenor.FoodPairingAdapter;
import app.solbenor.BuyClickListener;
import app.solbenor.RecommendedVintages;
import app.solbenor.ReviewTabs;
import app.solbenor.SimilarWines;
import app.solbenor.TasteBinder;
import app.solbenor.TasteStateHolder;
import app.solbenor.VintageLogAdapter;
import app.misc.VintageActionsBuilder;
import app.solbenor.WineryWinesSection;
import app.ui.binding.RatingButtonsBinding;
import app.ui.binding.WineDetailBinding;
import app.events.VintageLoadedEvent;
import app.checkout.state.NullableIdHolder;
import app.checkout.state.WishlistUserVintageEvent;
import app.http.AccountSession;
import app.jobs2.VintageReviewSyncJob;
import app.misc.PriceAvailabilityHelper;
import app.misc.VintageRatingBinder;
import app.navigation.ActivityLauncher;
import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import retrofit2.Response;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.ui.ActivityLiveDataObserver;
import app.ui.DelayedRefreshTask;
import app.ui.holders.WineOptionsDialog;
import notes.PersonalNoteListener;
import app.ui.VintageChangeObserver;
import app.ui.WineryObservedDataHandler;
import app.misc.VintageHelper;
import app.solbenor.WineDetailsState;
import checkout.MerchantAvailabilityFilter;
import soltator.web.app.R;

/**
 * The wine page of one vintage: its header (image, name, average rating) and the list of its
 * sections, with the prices, taste and winery state that the sections' callbacks write back here.
 * The vintage comes from the local database by the VINTAGE_ID extra, or through the user vintage
 * of LOCAL_USER_VINTAGE_ID.
 */
public abstract class ActivityScrollHelper extends BaseNavigationActivity implements ReviewHost, WineDetailsState.Host, WineDetailsState.RatingHost, PersonalNoteListener {
    public static final int INITIAL_STATE = 0;
    public static final int REQUEST_CODE = 2003;
    public static final int SCROLL_THRESHOLD = 200;
    public static final int DEFAULT_ROW_TYPE = 0;
    public static final int CLASS_MARKER = 0;

    /** The views of the page's header that its callbacks reach. */
    public static final class PageBinding {
        public final ImageView headerImage;
        public final ImageView backgroundImage;
        public final ImageView wineImage;
        public final ViewGroup headerContainer;
        public final TextView headerTitle;
        public final TextView headerSubtitle;
        public final TextView averageRatingText;
        public final View ratingGuide;
        public final ViewGroup container;
        public final RecyclerView recyclerView;
        public final androidx.appcompat.widget.Toolbar toolbar;
        public final com.google.android.material.appbar.AppBarLayout appBar;
        public final View loadingOverlay;

        public PageBinding(ActivityScrollHelper activity) {
            headerImage = activity.findViewById(R.id.header_image);
            backgroundImage = activity.findViewById(R.id.background_image);
            wineImage = activity.findViewById(R.id.wine_image);
            headerContainer = activity.findViewById(R.id.header_container);
            headerTitle = activity.findViewById(R.id.header_title);
            headerSubtitle = activity.findViewById(R.id.header_subtitle);
            averageRatingText = activity.findViewById(R.id.average_rating_text);
            ratingGuide = activity.findViewById(R.id.rating_guide);
            container = activity.findViewById(R.id.container);
            recyclerView = activity.findViewById(R.id.recycler_view);
            toolbar = activity.findViewById(R.id.toolbar);
            appBar = activity.findViewById(R.id.app_bar);
            loadingOverlay = activity.findViewById(R.id.loading_overlay);
        }
    }

    /** The page's list and bottle image. */
    public static final class ContentViews {
        public final RecyclerView contentList;
        public final ImageView bottleImage;

        public ContentViews(PageBinding binding) {
            contentList = binding.recyclerView;
            bottleImage = binding.wineImage;
        }
    }

    /** Hands the taste feedback dialog the page that it updates. */
    public static class VintageActivityCallback implements com.soltator.elbevik.activities.TasteCharacteristicsStructureFeedbackFragment.FeedbackCallback {
        public final ActivityScrollHelper host;

        public VintageActivityCallback(ActivityScrollHelper host) {
            this.host = host;
        }
    }

    /** The feature switches that the page reads once, when it is created. */
    public static final class Experiments {
        public final boolean buyingAlternativesEnabled;

        public Experiments(EventTracker analysis) {
            String value = analysis != null ? analysis.getString(FeatureFlag.buying_alternatives.name()) : null;
            buyingAlternativesEnabled = !TextUtils.isEmpty(value) && !"off".equals(value);
        }
    }

    /** The median price of the vintage and where it comes from. */
    public static final class PriceBinding {
        public final FancyPriceView priceView;
        public final TextView priceSource;

        public PriceBinding(FancyPriceView priceView, TextView priceSource) {
            this.priceView = priceView;
            this.priceSource = priceSource;
        }
    }

    /** One challenge of an adventure that the page's scan can advance. */
    public static final class AdventureChallenge {
        public final UserAdventure userAdventure;
        public final Challenge challenge;

        public AdventureChallenge(UserAdventure userAdventure, Challenge challenge) {
            this.userAdventure = userAdventure;
            this.challenge = challenge;
        }
    }

    /** The country manager's pitch for a hand-picked offer: shown once the page is ready and the manager has arrived. */
    public static final class SolbeNorView {
        public final java.util.concurrent.atomic.AtomicBoolean ready = new java.util.concurrent.atomic.AtomicBoolean();
        public CountryManager countryManager;
        public final TextView description;

        public SolbeNorView(TextView description) {
            this.description = description;
        }
    }

    public PageBinding binding;
    public SolbeNorView solbeNorView;
    public ContentViews views;
    public CompositeAdapterBase adapter;
    public CompositeAdapterBase listAdapter;
    public VintageDetailsViewModel viewModel;
    public WineDetailsState wineDetailsState = new WineDetailsState();
    public WineDetailsState pendingState;
    public SoltatorGoRestInterface restInterface;
    public final EventBus eventBus = EventBus.getDefault();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler uiHandler = handler;
    public final Handler scheduler = handler;
    public final Timer scrollDebouncer = new Timer();

    public Vintage vintage;
    public UserVintage userVintage;
    public Long localUserVintageId;
    public LabelScan scanItem;
    public Statistics statistics;
    public TrackingSource trackingSource;
    public long wineryId;
    public Long pendingWineId;
    public DataBinder selectedItem;
    public Long selectedId;

    public Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> merchantPrices;
    public Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> merchantPrice;
    public Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> merchantPair;
    public MerchantAvailabilityFilter merchantAvailabilityFilter = new MerchantAvailabilityFilter();
    public CheckoutPriceBackend checkoutPrice;
    public MerchantCheckoutPricesAndAvailability loadedPricesAndAvailability;
    public String priceSource;
    public int priceMode;
    public int priceOptions;
    public boolean pricesLoaded;
    public boolean temperatureControlled;
    public CountryManager countryManager;
    public MerchandizingCampaign merchandizingCampaign;

    public ImageView transitionImage;
    public ImageView imageView;
    public boolean transitionStarted;
    public String imageUrl;
    public String bottleUrl;
    public Drawable placeholder;
    public Animation fadeInAnimation;
    public ViewGroup pritaroContainer;
    public boolean pritaroSuppressed;
    public FloatingActionMenu fabMenu;
    public Experiments experiments;
    public PriceBinding priceBinding;
    public WineryWinesSection winerySection;
    public TasteStateHolder tasteStateHolder;
    public TasteStateHolder tasteSection;
    public TasteBinder tasteBinder;
    /** The helpful, recent and friends' reviews of the wine. */
    public ReviewTabs reviewTabs;
    /** The wine's highlighted vintages: its best rated and its latest. */
    public RecommendedVintages highlights;
    public SimilarWines similarWines;
    /** The user's own log of the vintage: what they did with it, and their reviews of the wine. */
    public VintageLogAdapter vintageLog;
    /** The rating button and wishlist toggle under the header, and who hears them. */
    public RatingButtonsBinding ratingButtons;
    public final VintageRatingBinder ratingPresenter = new VintageRatingBinder();
    public WineDetailsState.RatingButtonsHolder ratingHolder;
    /** The sections that show once the page's taste has arrived. */
    public final ArrayList<BaseBinder> sectionData = new ArrayList<>();
    public final ArrayList<AdventureChallenge> adventureItems = new ArrayList<>();
    public boolean challengesShown;
    public ContentWidget takeOverCampaign;
    public MatchPercentage matchPercentage;
    public TemperatureControlDeparture deliveryInfo;
    public Animator easterEgg;
    public Transformation imageTransformation;
    /** The window's root view, over which a pritaro opens. */
    public ViewGroup pritaroTypes;
    public ArrayList pritaroCallback = new ArrayList();
    public List pritaroConfig = new ArrayList();
    public EditorialCampaignBinder campaignBinder;
    public ShopAlternativePresenter shopAlternativePresenter;
    public EventTracker shopAlternativeSource;
    public WineDetailBinding shopAlternativeConfig;
    public SensorManager sensorManager;
    public SensorEventListener sensorListener;

    /** Injects the page's own members; VintageDetailsBaseActivity runs it once the context is available. */
    public void injectComponent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vintage_details_activity);
        binding = new PageBinding(this);
        views = new ContentViews(binding);
        transitionImage = binding.wineImage;
        imageView = binding.wineImage;
        placeholder = transitionImage.getDrawable();
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        pritaroContainer = binding.container;
        pritaroTypes = (ViewGroup) findViewById(android.R.id.content).getRootView();
        restInterface = restApi;
        experiments = new Experiments(analysis);
        adapter = new CompositeAdapterBase();
        listAdapter = adapter;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        winerySection = new WineryWinesSection(adapter);
        adapter.addAdapter(winerySection);
        tasteBinder = new TasteBinder(adapter);
        adapter.addAdapter(tasteBinder);
        sectionData.add(tasteBinder);
        binding.recyclerView.setAdapter(adapter);
        ratingButtons = RatingButtonsBinding.bind(findViewById(R.id.rating_buttons));
        findViewById(R.id.buy_button).setOnClickListener(view -> buy());
        // the wine's options: edit (or report) it, a personal note, the wishlist
        findViewById(R.id.more).setOnClickListener(view -> {
            WineOptionsDialog options = new WineOptionsDialog();
            options.vintage = vintage;
            options.userVintage = userVintage;
            options.labelScan = scanItem;
            options.show(getSupportFragmentManager(), "WineOptionsDialog");
        });
        // the average rating explains itself on its own page; the guide beside it is dismissed
        binding.averageRatingText.setOnClickListener(new app.ui.RatingExplainerClickListener(this, 1));
        binding.ratingGuide.setOnClickListener(new app.ui.RatingExplainerClickListener(this, 0));

        Intent intent = getIntent();
        if (intent.hasExtra("LOCAL_USER_VINTAGE_ID")) {
            localUserVintageId = intent.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
            userVintage = AppDatabaseHelper.getUserVintageDao2().load(localUserVintageId);
            if (userVintage != null) {
                vintage = userVintage.getLocal_vintage();
            }
        }
        if (vintage == null && intent.hasExtra("VINTAGE_ID")) {
            vintage = AppDatabaseHelper.getVintageDao2().load(intent.getLongExtra("VINTAGE_ID", 0L));
        }
        if (intent.hasExtra("local_label_id")) {
            scanItem = AppDatabaseHelper.getLabelScanDao2().load(intent.getLongExtra("local_label_id", 0L));
        }
        if (vintage == null) {
            supportFinishAfterTransition();
            return;
        }
        bindVintage();
        addSections();
        loadDetails();
    }

    /** The sections that show what the page loads: her log, highlights, reviews, similar wines and food pairings. */
    public void addSections() {
        vintageLog = new VintageLogAdapter(adapter, this, vintage);
        adapter.addAdapter(vintageLog);
        highlights = new RecommendedVintages(adapter, this, vintage.getId());
        highlights.visible = false;
        adapter.addAdapter(highlights);
        ReviewTabs.TabState tabState = new ReviewTabs.TabState();
        tabState.regionId = vintage.getId();
        tabState.wineStyleId = vintage.getWine_id();
        reviewTabs = new ReviewTabs(adapter, this, tabState, userVintage, this);
        reviewTabs.visible = false;
        adapter.addAdapter(reviewTabs);
        similarWines = new SimilarWines(adapter, this, userVintage, vintage);
        adapter.addAdapter(similarWines);
        adapter.addAdapter(new FoodPairingAdapter(adapter, this, vintage, userVintage));
        wineDetailsState.host = this;
        wineDetailsState.vintage = vintage;
        wineDetailsState.vintageId = vintage.getId();
        wineDetailsState.userVintage = userVintage;
        ratingHolder = new WineDetailsState.RatingButtonsHolder(ratingButtons.root, this, trackingSource);
        ratingPresenter.bindButtons(ratingButtons, userVintage, vintage, null, ratingHolder);
    }

    @Override
    public void onResume() {
        super.onResume();
        // her wine was changed meanwhile (Change wine): the page opens again on the wine it is now
        UserVintage now = userVintage == null ? null : AppDatabaseHelper.getUserVintageDao2().load(userVintage.getLocal_id());
        if (now != null && vintage != null && now.getLocal_vintage() != null && !now.getVintage_id().equals(vintage.getId())) {
            startActivity(getIntent().putExtra("LOCAL_USER_VINTAGE_ID", now.getLocal_id()));
            finish();
            return;
        }
        // her wine as stored: a sync may have stored a new copy of it meanwhile, which her rating screen then saved
        if (now != null) {
            userVintage = now;
        }
        showOwn();
    }

    /** Back on the page: when another year's page of the wine stored that year's reviews in the wine's place, this year's are synced again. */
    @Override
    public void onRestart() {
        super.onRestart();
        if (!vintage.getId().equals(VintageReviewSyncJob.syncedVintageOfWine.get(vintage.getWine_id()))) {
            viewModel.executor.execute(new app.callbacks2.DispatchRunnable(viewModel, vintage, 22));
        }
    }

    /** The personal note was saved: the user's log shows it. */
    @Override
    public void onPersonalNoteSaved(String oldNote, String newNote, Long localUserVintageId) {
        userVintage = AppDatabaseHelper.getUserVintageDao2().load(localUserVintageId);
        showOwn();
    }

    /** The wine was wishlisted or removed from the wishlist (its header toggle, her log's Remove): the user's log shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WishlistUserVintageEvent event) {
        if (vintage != null && event.vintageId != null && event.vintageId.equals(vintage.getId())) {
            // her wine as stored now: adding to the wishlist drops the cached rows, so the page's copy may be an old one
            if (userVintage != null) {
                userVintage.refresh();
            }
            showOwn();
        }
    }

    @Override
    public void onCancel() {
    }

    /** What the user did with the vintage: their rating on its button, their log below. */
    public void showOwn() {
        if (vintage != null) {
            // a rating given meanwhile shows on the button
            if (userVintage == null) {
                List<UserVintage> own = AppDatabaseHelper.getUserVintageDao2().queryBuilder()
                        .where(UserVintageDao.Properties.Vintage_id.eq(vintage.getId()), UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId())).limit(1).list();
                userVintage = own.isEmpty() ? null : own.get(0);
            }
            ratingPresenter.bindRatingButton(ratingButtons, userVintage, vintage, null);
            ratingHolder.rating = ratingPresenter.rating;
            // and a review given meanwhile shows in the user's log
            vintageLog.cellarSection.entries.clear();
            VintageActionsBuilder.addActionItems(userVintage, vintage, vintageLog, true);
            vintageLog.logAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    /** The page's details have loaded: the reviews show from the local database, similar wines are looked up. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintageLoadedEvent event) {
        if (vintage == null || event.vintageId != vintage.getId()) {
            return;
        }
        reviewTabs.pendingRefresh = true;
        showSection(reviewTabs);
        new Thread(this::loadSimilarWines).start();
    }

    /**
     * The vintage's reviews were stored again, under new local ids (it may be after the page's
     * details): the review tabs and the user's own log read them again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NullableIdHolder synced) {
        if (vintage != null && reviewTabs != null && synced.id != null && synced.id.equals(vintage.getId())) {
            reviewTabs.pendingRefresh = true;
            showSection(reviewTabs);
            showOwn();
        }
    }

    /** Wines of the same type, as explore finds them, stored for their rows; off the main thread. */
    public void loadSimilarWines() {
        Wine wine = vintage.getLocal_wine();
        if (wine == null || wine.getType_id() == null) {
            return;
        }
        List<Vintage> similar = new ArrayList<>();
        try {
            Response<ExploreResult> response = restInterface.explore("vintages/_explore?price_availability=vc&wine_type_ids[]=" + wine.getType_id().number(), 6).execute();
            if (response.isSuccessful() && response.body() != null && response.body().matches != null) {
                // each match's price is stored as its vintage's availability, which the rows' price and buy read
                PriceAvailabilityHelper.buildPriceResult(response.body(), true);
                for (MatchBackend match : response.body().matches) {
                    if (match.vintage != null && match.vintage.getWine_id() != vintage.getWine_id()) {
                        VintageHelper.saveVintage(match.vintage, false);
                        similar.add(AppDatabaseHelper.getVintageDao2().load(match.vintage.getId()));
                    }
                }
            }
        } catch (Exception e) {
            Log.w("ActivityScrollHelper", "similar wines not loaded", e);
        }
        handler.post(() -> {
            similarWines.similarVintages = similar;
            adapter.notifyDataSetChanged();
        });
    }

    /** The wine's highlighted vintages have arrived. */
    public void showHighlights(List<WineHighlightBackend> list) {
        highlights.backends = list;
        showSection(highlights);
    }

    /** Loads the merchants' prices of the vintage, off the main thread. */
    public void loadPrices() {
        try {
            Response<MerchantCheckoutPricesAndAvailability> response = restInterface.getMerchantCheckoutPricesAndAvailability(vintage.getId(),
                    AccountSession.getCountryCode(), AccountSession.getStateCode()).execute();
            if (response.isSuccessful()) {
                handler.post(() -> onPricesLoaded(response.body(), null));
            }
        } catch (Exception e) {
            Log.w("ActivityScrollHelper", "prices not loaded", e);
        }
    }

    /** The merchants' prices have loaded: the first available merchant's price shows, with its buy button. */
    public void onPricesLoaded(MerchantCheckoutPricesAndAvailability pricesAndAvailability, Long selectedId) {
        this.selectedId = selectedId;
        if (pricesAndAvailability != null) {
            wineDetailsState.setPrices(pricesAndAvailability, priceSource, priceMode, priceOptions, selectedId);
        }
        applyPrices(pricesAndAvailability);
        pricesLoaded = true;
        wineDetailsState.merchantPrices = merchantPrices;
        wineDetailsState.merchantPrice = merchantPrice;
        wineDetailsState.checkoutPrice = checkoutPrice;
        wineDetailsState.availableMerchants = merchantAvailabilityFilter.availableMerchants;
        wineDetailsState.unavailableMerchants = merchantAvailabilityFilter.unavailableMerchants;
        wineDetailsState.pricesLoaded = true;
        renderState(wineDetailsState);
    }

    /** Buys the chosen price at its merchant: the quantity picker opens. */
    public void buy() {
        if (merchantPrices != null && merchantPrices.first != null) {
            new BuyClickListener(wineDetailsState, null, vintage, userVintage, merchantPrices.first).onClick(findViewById(R.id.buy_button));
        }
    }

    /** Shows the chosen price, where it is sold, and the buy button, once the prices have loaded. */
    public void bindPrice() {
        TextView price = findViewById(R.id.price);
        TextView source = findViewById(R.id.price_source);
        View buy = findViewById(R.id.buy_button);
        boolean buyable = checkoutPrice != null && merchantPrices != null && merchantPrices.first != null;
        price.setVisibility(buyable ? View.VISIBLE : View.GONE);
        source.setVisibility(buyable ? View.VISIBLE : View.GONE);
        buy.setVisibility(buyable ? View.VISIBLE : View.GONE);
        if (buyable) {
            price.setText(PriceAvailabilityHelper.formatPrice(checkoutPrice.amount, checkoutPrice.currency));
            source.setText(getString(R.string.buy_today_from_x, merchantPrices.first.getName()));
        }
    }

    @Override
    public void startRating(Float rating, boolean fastScreen, TrackingSource source, boolean challenge) {
        ActivityLauncher.openReview(this, userVintage, vintage, rating);
    }

    @Override
    public void showRating(Float rating, TrackingSource source) {
        ActivityLauncher.openReview(this, userVintage, vintage, rating);
    }

    @Override
    public AppCompatActivity getCompatActivity() {
        return this;
    }

    @Override
    public String getSourceLabel() {
        return trackingSource != null ? trackingSource.label : null;
    }

    @Override
    public TrackingSource getFromScreen() {
        return trackingSource;
    }

    @Override
    public void openMerchant(MerchantBackend merchant) {
    }

    @Override
    public void showPriceAvailability(Vintage vintage, PriceAvailabilityBackend priceAvailability) {
    }

    /**
     * Loads the vintage's details off the main thread through the view model; the page's observers
     * show them as they arrive: the match for the user, campaigns, the taste and the winery's wines.
     */
    public void loadDetails() {
        viewModel = new ViewModelProvider(this).get(VintageDetailsViewModel.class);
        viewModel.restInterface = restInterface;
        viewModel.preferences = preferences;
        viewModel.appConfig = analysis;
        viewModel.vintage = vintage;
        viewModel.userVintage = userVintage;
        viewModel.matchPercentage.observe(this, new VintageChangeObserver(this, 0));
        viewModel.alternateContentWidgets.observe(this, new VintageChangeObserver(this, 1));
        viewModel.tasteProfile.observe(this, new ActivityLiveDataObserver(this, 1));
        viewModel.wineDetails.observe(this, new WineryObservedDataHandler(this, 0));
        viewModel.wineHighlights.observe(this, this::showHighlights);
        new Thread(this::loadPrices).start();
        boolean isLabelResult = scanItem != null;
        new Thread(() -> viewModel.loadVintageDetails(getResources(), vintage, isLabelResult)).start();
    }

    /** Shows the vintage's name, picture (the user's photo of it first) and average rating in the header. */
    public void bindVintage() {
        binding.headerTitle.setText(VintageHelper.getWineName(vintage));
        statistics = VintageHelper.getStatistics(vintage);
        if (statistics != null && statistics.ratingsAverage != null && statistics.ratingsAverage > 0f) {
            binding.averageRatingText.setText(String.valueOf(statistics.ratingsAverage));
        } else {
            binding.averageRatingText.setText(R.string.without_average_rating);
        }
        if (vintage.getLocal_wine() != null) {
            wineryId = vintage.getLocal_wine().getWinery_id();
        }
        Uri image = resolvePhotoUri(userVintage, vintage, scanItem);
        imageUrl = image != null ? image.toString() : null;
        bottleUrl = imageUrl;
        handler.post(new app.ui.DeferredActionRunnable(this, 0));
    }

    /** The picture that shows a vintage: the user's own photo first, then the label scan's, then the vintage's. */
    public static Uri resolvePhotoUri(UserVintage userVintage, Vintage vintage, LabelScan labelScan) {
        if (labelScan != null && labelScan.getWineImage() != null) {
            return VintageHelper.getWineImageUri(labelScan.getWineImage());
        }
        if (userVintage != null && userVintage.getLabelScan() != null && userVintage.getLabelScan().getWineImage() != null) {
            return VintageHelper.getWineImageUri(userVintage.getLabelScan().getWineImage());
        }
        return vintage != null ? VintageHelper.getWineImageUri(vintage) : null;
    }

    /** Opens the vintage's images (label scan, bottle shot, region, winery) on the page of the given type. */
    public void showImageDetails(MoodImageDetailsActivity.MoodImageType type) {
        MoodImageDetailsActivity.ImageItem model = new MoodImageDetailsActivity.ImageItem();
        model.vintageId = vintage.getId();
        model.userVintageId = userVintage != null ? userVintage.getId() : localUserVintageId;
        model.source = scanItem != null ? scanItem.getId() : null;
        model.sourceString = trackingSource != null ? trackingSource.label : null;
        model.price = checkoutPrice;
        Intent intent = new Intent(this, MoodImageDetailsActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("image_type", type);
        intent.putExtra("bottle_shot_image", VintageHelper.getWineImageUri(vintage));
        intent.putExtra("user_label_uri", resolvePhotoUri(userVintage, null, scanItem));
        if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getRegion_id() != null) {
            intent.putExtra("region_id", vintage.getLocal_wine().getRegion_id().longValue());
        }
        if (wineryId != 0) {
            intent.putExtra("winery_id", wineryId);
        }
        startActivity(intent);
    }

    /** Reloads the page for another vintage of the same wine. */
    public void loadWine(Long wineId) {
        if (wineId == null) {
            return;
        }
        List<Vintage> vintages = AppDatabaseHelper.getVintageDao2().queryRaw("WHERE WINE_ID = ?", String.valueOf(wineId));
        if (!vintages.isEmpty()) {
            vintage = vintages.get(0);
            bindVintage();
            adapter.notifyDataSetChanged();
        }
    }

    /** Takes over the prices of the page's state and shows them. */
    public void renderState(WineDetailsState state) {
        wineDetailsState = state;
        bindPrice();
        adapter.notifyDataSetChanged();
    }

    /** Renders the state now when the page is shown, else keeps it for when it is. */
    public void applyState(WineDetailsState state) {
        if (state == null) {
            return;
        }
        if (isFinishing()) {
            pendingState = state;
            return;
        }
        pendingState = null;
        renderState(state);
    }

    /** Keeps the loaded prices; the chosen merchant's prices come first. */
    public void applyPrices(MerchantCheckoutPricesAndAvailability pricesAndAvailability) {
        loadedPricesAndAvailability = pricesAndAvailability;
        merchantAvailabilityFilter.setAvailability(pricesAndAvailability);
        merchantPrices = null;
        checkoutPrice = null;
        if (!merchantAvailabilityFilter.availableMerchants.isEmpty()) {
            MerchantWithCheckoutPrices first = merchantAvailabilityFilter.availableMerchants.get(0);
            merchantPrices = new Pair<>(first.merchant, first.prices);
            if (first.prices != null && !first.prices.isEmpty()) {
                checkoutPrice = first.prices.get(0);
            }
        }
        merchantPrice = merchantPrices;
        merchantPair = merchantPrices;
    }

    /** Shows a section that waited for its data. */
    public void showSection(BaseBinder section) {
        section.visible = true;
        adapter.notifyDataSetChanged();
    }

    /** Shows the country manager's short description in the pitch once it is ready. */
    public void bindSolbeNor(SolbeNorView view) {
        if (view.ready.get() && view.countryManager != null) {
            view.description.setText(getString(R.string.hand_picked_offer_country_manager_short_description_and_read, view.countryManager.short_description));
        }
    }

    /** Shows these sections with what they hold now. */
    public void bindSections(List<BaseBinder> sections) {
        for (BaseBinder section : sections) {
            section.visible = true;
        }
        adapter.notifyDataSetChanged();
    }

    public void onPricesAvailable() {
        wineDetailsState.pricesLoaded = true;
    }

    public void refreshPriceViews() {
        adapter.notifyDataSetChanged();
    }

    /** Redraws the taste section alone: each scroll of the page asks for it, and the other sections keep their rows. */
    public void refreshTasteState() {
        tasteBinder.refresh();
    }

    public void finishLoading() {
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    /** Scrolls the list to the reviews. */
    public void scrollTo(Object section, boolean smooth, boolean highlight, boolean expand) {
        scrollToSection(section, smooth, highlight, expand);
    }

    public void scrollToSection(Object section, boolean smooth, boolean highlight, boolean expand) {
        int position = section == null ? adapter.getItemCount() - 1 : adapter.getItemPosition((DataBinder) section, 0);
        if (position < 0) {
            return;
        }
        if (smooth) {
            binding.recyclerView.smoothScrollToPosition(position);
        } else {
            binding.recyclerView.scrollToPosition(position);
        }
    }

    public void startForResult(Class<?> activityClass, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    /** Looks for challenges that this vintage advances, off the main thread. */
    public void checkChallenge(Challenge.Action action) {
        new Thread(new app.dispatch3.DispatchRunnable(this, action, 0, 1)).start();
    }

    public boolean canShowChallenges() {
        return !challengesShown && !adventureItems.isEmpty();
    }

    /** Shows the challenges of the page's adventures in its overlay. */
    public void showChallenges(int progress) {
        challengesShown = true;
        binding.container.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public boolean canShowPritaro() {
        return !pritaroSuppressed && merchandizingCampaign != null;
    }

    public void showPritaro(int position) {
        pritaroSuppressed = true;
        handler.postDelayed(new DelayedRefreshTask(this, true), position);
    }

    /** Shows the challenges found for the scan, in the order the list gives them. */
    public void showFlurps(ArrayList<?> flurps, int position) {
        challengesShown = true;
        adapter.notifyDataSetChanged();
    }

    public void showTakeOverCampaign(ContentWidget widget) {
        takeOverCampaign = widget;
        showEditorialTakeOver(widget);
    }

    /** Opens the editorial take-over screen of a campaign over the page. */
    public void showEditorialTakeOver(ContentWidget widget) {
        trackCampaign(widget);
        Intent intent = new Intent(this, EditorialTakeOverActivity.class);
        intent.putExtra("content_widget", widget);
        startActivity(intent);
    }

    public void trackCampaign(ContentWidget widget) {
        analytics.trackEvent(Analytics.AnalyticsEvent.App_Banner_Action, "Banner", String.valueOf(widget.type));
    }

    public void showMatchPercentage(MatchPercentage matchPercentage) {
        this.matchPercentage = matchPercentage;
        adapter.notifyDataSetChanged();
    }

    public void showDeliveryInfo(TemperatureControlDeparture deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
        refreshPriceViews();
    }

    public void onAdapterUpdated(CompositeAdapterBase listAdapter) {
        binding.recyclerView.setAdapter(listAdapter);
    }

    /** Starts editing the user's own taste of the vintage from what was saved. */
    public void openEditor(boolean structureOnly) {
        TasteStateHolder.TasteState state = tasteSection.editState;
        state.editing = true;
        state.structureOnly = structureOnly;
        state.items = new ArrayList(state.savedItems);
        adapter.notifyDataSetChanged();
    }

    public void onRatingTransitionEnd() {
        binding.ratingGuide.setVisibility(View.VISIBLE);
    }
}
