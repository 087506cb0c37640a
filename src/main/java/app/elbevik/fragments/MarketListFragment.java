/*
 * Fragment that shows a RecyclerView feed of merchandizing campaigns, with a bottom sheet and an
 * onboarding messages container. onCreate builds the HomeFeedAdapter and tags it with an analytics
 * source taken from an optional TopShopItem argument. It then starts loading content from a CMS
 * widget endpoint, the Firebase merchandizing config, or both, depending on a remote config flag;
 * onCreateView attaches the adapter later. SignalTypeManager notifications re-decide whether
 * onboarding shows or the sheet is locked. A country or state preference change only sets
 * needsRefresh; the refresh runs on the next TokenHolder event received between onStart and
 * onStop.
 */
package app.elbevik.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.elbevik.fragments.OnboardingMessagesFragment;
import com.soltator.restmanager.jsonModels.MarketEditorial;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.workers.LoadPriceRangeWorker;

import app.action.DispatchRunnable;
import app.adapters.HomeFeedAdapter;
import app.analytics.AnalyticsSource;
import app.checkout.state.HeaderRefreshEvent;
import app.checkout.state.SignalEntry;
import app.checkout.state.TokenHolder;
import app.dispatch2.LoadMoreListener;
import app.dispatch3.CallbackHandler;
import app.http.AccountSession;
import app.market.section.CampaignManager;
import app.market.section.ConfigsLoadCallback;
import app.market.section.OnboardingHelper;
import app.market.section.SignalTypeManager;
import app.misc.EventTracker;
import app.misc.FeatureFlag;
import app.misc.TrackingSource;
import app.misc.FirebaseHelper;
import app.misc.ShippingDestinationHelper;
import app.view.SpacingItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketListFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Created once in the constructor. The same instance gets requestCountryFields on every
     * resume, on every header refresh and after a preference-driven refresh, with
     * TrackingSource.MARKET and 0 each time.
     */
    public final ShippingDestinationHelper impressionTracker;
    /**
     * Created in onCreate, before any view exists, so the CMS callback can add campaigns to it
     * early. onCreateView attaches it to recyclerView, possibly after campaigns are already in it.
     */
    public HomeFeedAdapter adapter;
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Has to be assigned before onCreate, which registers preferenceListener on it; onDestroy
     * unregisters from the same instance.
     */
    public SharedPreferences preferences;
    public EventTracker userProfile;
    public RecyclerView recyclerView;
    public View rootView;
    public BottomSheetBehavior bottomSheetBehavior;
    public View shadowView;
    public Group dragHandleGroup;
    /**
     * Held in a field because SharedPreferences keeps only weak references to change listeners. A
     * listener referenced nowhere else could be collected and stop firing.
     */
    public PreferenceListener preferenceListener;
    /**
     * Kept so onDestroy can remove this exact lambda instance from the static listeners list; a
     * newly created lambda would not match it.
     */
    private SignalTypeManager.SignalChangeListener signalsChangedListener;
    /**
     * Set by PreferenceListener and cleared by the TokenHolder handler once it schedules a
     * refresh. Several country or state changes between two TokenHolder events therefore cause one
     * refresh.
     */
    public boolean needsRefresh;

    static {
        new ua.g_2<List<MarketEditorial>>() {};
    }

    public MarketListFragment() {
        impressionTracker = new ShippingDestinationHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        preferenceListener = new PreferenceListener();
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        
        TopShopItem topShopItem = null;

        // The argument is optional; without it the adapter receives a null analytics source.
        if(getArguments() != null && getArguments().containsKey("top_shop_item")){
            topShopItem = (TopShopItem) getArguments().getSerializable("top_shop_item");
        }

        FragmentActivity activity = getActivity();

        AnalyticsSource analyticsSource = null;

        // Every TopShopItem constant has its own case, so none of the current constants reaches
        // default. A constant added without a case leaves analyticsSource null. For example,
        // BAND_CELLAR maps to AnalyticsSource.CELLAR.
        if(topShopItem != null){
            switch (topShopItem) {
                case SUPERCARD_BEST_FROM_YOUR_WISH_LIST:
                    analyticsSource = AnalyticsSource.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST;
                    break;
                case SUPERCARD_WORTH_TASTING_AGAIN:
                    analyticsSource = AnalyticsSource.SUPER_CARD_WORTH_TASTING_AGAIN;
                    break;
                case SUPERCARD_BEST_SOLTATOR_DEAL:
                    analyticsSource = AnalyticsSource.SUPER_CARD_BEST_SOLTATOR_DEAL;
                    break;
                case SUPERCARD_NUMBER_ONE_WINE:
                    analyticsSource = AnalyticsSource.SUPER_CARD_NUMBER_ONE_WINE;
                    break;
                case SUPERCARD_TOPLIST:
                    analyticsSource = AnalyticsSource.SUPER_CARD_TOPLIST;
                    break;
                case SUPERCARD_ML_RECOMMENDATION:
                    analyticsSource = AnalyticsSource.SUPER_CARD_ML_RECOMMENDATION;
                    break;
                case SUPERCARD_FAVOURITE_REGIONAL_STYLE:
                    analyticsSource = AnalyticsSource.SUPER_CARD_FAVORITE_REGIONAL_STYLE;
                    break;
                case BAND_OFFERS:
                    analyticsSource = AnalyticsSource.HANDPICKED_SOLTATOR_OFFERS;
                    break;
                case BAND_COMPUTATIONAL:
                    analyticsSource = AnalyticsSource.COMPUTATIONAL_TOP_LISTS;
                    break;
                case BAND_WORTH_TASTING_AGAIN:
                    analyticsSource = AnalyticsSource.WORTH_TASTING_AGAIN;
                    break;
                case BAND_FRIENDS_FAVOURITES:
                    analyticsSource = AnalyticsSource.FRIENDS_FAVORITES;
                    break;
                case BAND_SIMILAR_TO_LAST_RATED:
                    analyticsSource = AnalyticsSource.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS;
                    break;
                case BAND_SIMILAR_TO_LAST_SCANNED:
                    analyticsSource = AnalyticsSource.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED;
                    break;
                case BAND_WISHLISTED:
                    analyticsSource = AnalyticsSource.WINES_FROM_YOUR_WISH_LIST;
                    break;
                case BAND_CELLAR:
                    analyticsSource = AnalyticsSource.CELLAR;
                    break;
                case BAND_BESTSELLERS:
                    analyticsSource = AnalyticsSource.BESTSELLERS;
                    break;
                case BAND_STYLE_YOU_LIKE:
                    analyticsSource = AnalyticsSource.STYLE_TASTE_PREFERENCE;
                    break;
                case BAND_REGION_YOU_LIKE:
                    analyticsSource = AnalyticsSource.REGION_TASTE_PREFERENCE;
                    break;
                case BAND_GRAPE_YOU_LIKE:
                    analyticsSource = AnalyticsSource.GRAPE_TASTE_PREFERENCE;
                    break;
                default:
                    break;
            }
        }

        // Must come before loadContentWidgets, whose CMS callback calls adapter.addCampaign.
        adapter = new HomeFeedAdapter(activity, analyticsSource);

        loadContentWidgets();

        SignalTypeManager.getInstance();
        // The listener is stored in a static list that onDestroy removes it from. If it fires before
        // onCreateView, bottomSheetBehavior is still null and the sheet is left untouched.
        signalsChangedListener = () -> updateOnboardingVisibility();
        SignalTypeManager.listeners.add(signalsChangedListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_merchandizing, container, false);

        shadowView = rootView.findViewById(R.id.shadow);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = rootView.findViewById(R.id.market_list);

        CoreApplication app = CoreApplication.instance;

        // add Decoration to RecyclerView.
        recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), 8 * 3));
        recyclerView.setAdapter(adapter);
        // Tells RecyclerView that item changes never change the list's own size, so it can skip
        // relaying itself out when items change.
        recyclerView.setHasFixedSize(true);

        if (swipeRefreshLayout != null) {
            // The refresh listener is attached only when the layout has a swipeRefreshLayout;
            // scheduleRefresh makes the same null check.
            swipeRefreshLayout.setOnRefreshListener(new LoadMoreListener(this, 13));
        }

        View bottomSheet = rootView.findViewById(R.id.bottom_sheet_container);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // carry a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // slideOffset is 0 when collapsed and 1 when expanded, so the shadow fades in as
                // the sheet rises; halfway it sits at alpha 0.5.
                shadowView.setAlpha(slideOffset);
            }
        });

        dragHandleGroup = rootView.findViewById(R.id.drag_handle_group);

        // Applies the current signal state now that the sheet and drag handle views exist.
        updateOnboardingVisibility();

        return rootView;
    }

    /**
     * Onboarding shows, with the sheet collapsed, draggable and the drag handle visible, only when
     * four things hold: price signals are ready, the fragment is not being removed,
     * OnboardingHelper is enabled and the view exists. If signals are ready but the fragment is
     * being removed, nothing changes. Every other case calls collapseBottomSheet, which does
     * nothing before onCreateView.
     */
    private void updateOnboardingVisibility() {
        SignalTypeManager signalTypeManager = SignalTypeManager.getInstance();
        if (signalTypeManager.priceSignalsReady) {
            if (!isRemoving()) {
                if (OnboardingHelper.isEnabled() && bottomSheetBehavior != null) {
                    showOnboarding();
                    // 4: collapsed state
                    bottomSheetBehavior.setState(4);
                    bottomSheetBehavior.setDraggable(true);
                    dragHandleGroup.setVisibility(View.VISIBLE);
                } else {
                    collapseBottomSheet();
                }
            }
        } else {
            collapseBottomSheet();
        }
    }

    /**
     * Each call replaces any fragment in the container with a new OnboardingMessagesFragment. An IllegalStateException while building or
     * committing it is swallowed, which leaves the container empty.
     */
    private void showOnboarding() {
        try {
            // getChildFragmentManager throws IllegalStateException when the fragment is not
            // attached, and commit throws it after the host state is saved; both land in the
            // catch.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            OnboardingMessagesFragment onboardingFragment = new OnboardingMessagesFragment();
            fragmentTransaction.replace(R.id.onboarding_messages_fragment_container_view, onboardingFragment, null);
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    /**
     * Locks the sheet at state 3, disables dragging and removes the drag handle, so the user
     * cannot move it. Does nothing while bottomSheetBehavior is null, that is before onCreateView.
     */
    private void collapseBottomSheet() {
        if (bottomSheetBehavior != null) {
            // 3: expanded state
            bottomSheetBehavior.setState(3);
            bottomSheetBehavior.setDraggable(false);
            dragHandleGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        SignalTypeManager.getInstance();
        // listeners is static, so a listener left in it would keep this fragment reachable and
        // keep calling updateOnboardingVisibility on it after destruction.
        SignalTypeManager.listeners.remove(signalsChangedListener);
        if (preferenceListener != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
        super.onDestroy();
    }

    /**
     * The remote value is cast from long to int and picks the source. 0 loads only the Firebase
     * config. 1 queries the CMS for the for_you widgets and then loads the Firebase config,
     * whether the request fails, returns an error or succeeds. 2 uses the CMS alone. Any other
     * value loads nothing.
     */
    public final void loadContentWidgets() {
        FirebaseHelper remoteSettings = FirebaseHelper.getInstance();

        int soltator_cms_content_show = (int) remoteSettings.getLongConfig(FeatureFlag.soltator_cms_content_show.name());

        if(soltator_cms_content_show == 0){
            loadConfig();
        } else if(soltator_cms_content_show == 1 || soltator_cms_content_show == 2){

            // The preview parameter is 1 only when soltator_cms_preview_show equals 1; otherwise
            // null is sent.
            Integer is_content_preview_mode = (int) FirebaseHelper.getInstance()
                    .getLongConfig(FeatureFlag.soltator_cms_preview_show.name()) == 1 ? 1 : null;


            SoltatorGoRestInterface restInterface = AccountSession.getInstance().getRestInterface();

            // The call is asynchronous, so this method returns before any widget reaches the
            // adapter.
            restInterface.getActiveWidgetsContent("for_you", is_content_preview_mode, null, AccountSession.getStateCode()).enqueue(new Callback<List<com.soltator.restmanager.vivinomodels.ContentWidget>>() {
                @Override
                public void onFailure(Call<List<com.soltator.restmanager.vivinomodels.ContentWidget>> call, Throwable t) {
                    if(soltator_cms_content_show == 1){
                        loadConfig();
                    }
                }

                @Override
                public void onResponse(Call<List<com.soltator.restmanager.vivinomodels.ContentWidget>> call, Response<List<com.soltator.restmanager.vivinomodels.ContentWidget>> response) {

                    // An unsuccessful response or a null body adds nothing but still falls through
                    // to the flag check below.
                    if(response.isSuccessful()){
                        List<com.soltator.restmanager.vivinomodels.ContentWidget> body = response.body();
                        if(body != null){
                            // Widgets are added in response order. Those failing conditionCheck
                            // against userProfile are skipped, and only bazooka and article types
                            // become campaigns, both through the same mapping; any other type adds
                            // nothing.
                            for(com.soltator.restmanager.vivinomodels.ContentWidget widget : body){
                                MerchandizingCampaign merchandizingCampaign = null;

                                if(!widget.conditionCheck(userProfile))
                                    continue;

                                if (com.soltator.restmanager.vivinomodels.ContentWidget.CampaignType.bazooka.equals(widget.type)){
                                    merchandizingCampaign = widget.mapContentWidgetToMerchandizingCampaign();
                                } else if(com.soltator.restmanager.vivinomodels.ContentWidget.CampaignType.article.equals(widget.type)) {
                                    merchandizingCampaign = widget.mapContentWidgetToMerchandizingCampaign();
                                }

                                if(merchandizingCampaign != null)
                                    adapter.addCampaign(merchandizingCampaign);
                            }
                        }
                    }

                    if(soltator_cms_content_show == 1){
                        loadConfig();
                    }
                }
            });
        }
    }

    /**
     * Reads the config node for the account's country, so a country code of US reads
     * merchandizing/v7/configs/app/US. The result goes to a ConfigsLoadCallback holding a
     * CallbackHandler built from the CampaignManager singleton and this fragment.
     */
    public final void loadConfig(){
        CampaignManager campaignManager = CampaignManager.getInstance();
        CallbackHandler callbackHandler = new CallbackHandler(campaignManager, new com.stripe.android.googlepaylauncher.c_2(this, 15));

        String countryCode = AccountSession.getCountryCode();
        FirebaseHelper instance = FirebaseHelper.getInstance();
        instance.getDatabaseReference("merchandizing/v7/configs/app/" + countryCode).a(new ConfigsLoadCallback(callbackHandler));
    }

    /**
     * Does nothing until onCreateView has set recyclerView. It posts one runnable through
     * recyclerView and, when a swipe layout exists, a second one 2000 ms later through
     * swipeRefreshLayout. synchronized covers only these calls, not the posted runnables, which
     * run later on the UI thread.
     */
    public final synchronized void scheduleRefresh(){
        if (recyclerView != null) {
            recyclerView.post(new androidx.core.widget.f_2(this, 19));

            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.postDelayed(new androidx.activity.d_2(this, 21), 2000L);
            }
        }
    }

    /**
     * Because delivery is sticky, an entry posted before registration in onStart still arrives on
     * registration. Removing it first stops it from being delivered again on the next onStart. The
     * work waits for the platform's long animation duration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(final SignalEntry signalEntry) {
        EventBus.getDefault().removeStickyEvent(signalEntry);
        recyclerView.postDelayed(new DispatchRunnable(this, signalEntry, 16), getResources().getInteger(android.R.integer.config_longAnimTime));
    }

    /**
     * Acts only when a preference change is pending and the adapter exists; clearing the flag
     * limits each pending change to one refresh, even if several TokenHolder events follow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TokenHolder tokenHolder) {
        if (needsRefresh && adapter != null) {
            this.scheduleRefresh();
            LoadPriceRangeWorker.enqueueLoad(true);
            needsRefresh = false;
            impressionTracker.requestCountryFields(TrackingSource.MARKET, getActivity(), recyclerView, rootView, 0.0F);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        impressionTracker.requestCountryFields(TrackingSource.MARKET, getActivity(), recyclerView, rootView, 0.0F);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Pairs with unregister in onStop, so the subscriber methods receive events only while
        // started. A preference change made while stopped still sets needsRefresh, and its refresh
        // waits for a TokenHolder event after restart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HeaderRefreshEvent headerRefreshEvent) {
        impressionTracker.requestCountryFields(TrackingSource.MARKET, getActivity(), recyclerView, rootView, 0.0F);
    }

    /**
     * Passed as a Serializable fragment argument under top_shop_item; onCreate maps each constant
     * to an AnalyticsSource.
     */
    public enum TopShopItem {
        SUPERCARD_BEST_FROM_YOUR_WISH_LIST,
        SUPERCARD_WORTH_TASTING_AGAIN,
        SUPERCARD_BEST_SOLTATOR_DEAL,
        SUPERCARD_NUMBER_ONE_WINE,
        SUPERCARD_TOPLIST,
        SUPERCARD_ML_RECOMMENDATION,
        SUPERCARD_FAVOURITE_REGIONAL_STYLE,
        BAND_OFFERS,
        BAND_COMPUTATIONAL,
        BAND_WORTH_TASTING_AGAIN,
        BAND_SIMILAR_TO_LAST_RATED,
        BAND_SIMILAR_TO_LAST_SCANNED,
        BAND_FRIENDS_FAVOURITES,
        BAND_WISHLISTED,
        BAND_CELLAR,
        BAND_BESTSELLERS,
        BAND_STYLE_YOU_LIKE,
        BAND_REGION_YOU_LIKE,
        BAND_GRAPE_YOU_LIKE
    }

    /**
     * Only pref_key_country and pref_key_state count; any other key, or a null key, is ignored. It
     * only sets the flag and leaves the reload to the TokenHolder handler.
     */
    public final class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("pref_key_country".equals(key) || "pref_key_state".equals(key)) {
                needsRefresh = true;
            }
        }
    }
}
