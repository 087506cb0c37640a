/*
 * Turns one View.OnClickListener class into many click handlers. The constructor stores a target
 * object and an integer kind, and onClick switches on kind, casts target to the type that branch
 * expects and runs that branch's action. Kinds 0 to 18 each have their own branch, and any other
 * value, negative or above 18, falls to the default branch, which expects a MoreFiltersActivity.
 * Nothing is kept between clicks besides the two final fields. A kind paired with a target of the
 * wrong type fails only when the view is clicked, with a ClassCastException.
 */
package app.browse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.ExistingWorkPolicy;

import app.adapters.PickupLocationAdapter;
import app.adapters.TastingTabsAdapter;
import app.pritaro.AdventureRepository;
import app.adventure.ui.AdventureVoteFragment;
import app.misc.EventTracker;
import app.analytics.event.Analytics;
import app.checkout2.AddressFieldKeys;
import app.market.MixedCaseAdapter;
import app.market.IxdaTixCardAdapter;
import app.market.bands.MerchantCartBand;
import app.market.bands.WeSearchBand;
import app.market.binders.PageDetailHeaderBinder;
import search.SearchWineEvent;
import app.market.section.OrderHistoryUtils;
import app.misc.CartManager;
import app.misc.ExploreFilterIntentBuilder;
import app.misc.MessageUtils;
import app.misc.SupportLauncher;
import app.misc.TrackingSource;
import network.NetworkUtils;
import app.explore.ExplorerPrefs;
import app.search2.SearchState;
import app.support.DefaultChatCallback;
import app.support.SupportUtils;
import app.ui.holders.ScanResultDialogFragment;
import app.user.BackendUserStore;
import app.gartetia.HelpfulReviewsSection;
import app.gartetia.ReviewHost;

import com.soltator.CoreApplication;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.ScannedAtOfflineActivity;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;
import com.soltator.jsonModels.IxdaTixBox;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.elbevik.activities.IxdaTixManagementPreviewActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.settings.LogoPreference;
import com.soltator.settings.SettingsFragment2;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PicassoHelper;
import com.soltator.garvodex.activities.MoreFiltersActivity;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserPhotoWorker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import soltator.web.app.R;
import org.greenrobot.eventbus.EventBus;

/**
 * Click listener that routes a click to one of several targets, selected by {@code kind}.
 */
public final class ClickRouter
implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 18 pick a specific case, and any other value runs the
     * default branch for MoreFiltersActivity.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. Its runtime type must match kind, for example a
     * ReferralCodeActivity for 0 or a Context for 11, because each branch casts it without
     * checking.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Each branch casts target, performs its action and returns, so no branch falls through
        // into the next one.
        switch (this.kind) {
            // Kind 0 hands sharing of the referral link to the activity.
            case 0: {
                ((ReferralCodeActivity) this.target).shareReferralLink();
                return;
            }
            case 1: {
                RegionDetailActivity regionDetailActivity = (RegionDetailActivity) this.target;
                int noId = RegionDetailActivity.noId;
                // Kind 1 only switches the region's preference state on; a second click sets true
                // again rather than toggling it.
                regionDetailActivity.setPreferenceState(true);
                return;
            }
            case 2: {
                // Kind 2 jumps the pager to the dislike tab. The index comes from the adapter's
                // indexOf, so it follows whatever tab order the adapter holds, and true animates
                // the scroll. The adapter must be a TastingTabsAdapter or the cast throws.
                ViewPager2 viewPager = ((UserPreferenceActivity) this.target).binding.viewPager;
                viewPager.setCurrentItem(((TastingTabsAdapter) viewPager.getAdapter()).indexOf(TastingTabsAdapter.TasteTab.DISLIKE), true);
                return;
            }
            case 3: {
                // Kind 3 records a subscription management event for the club being previewed and
                // then starts the default support flow from the preview activity.
                IxdaTixManagementPreviewActivity previewActivity = (IxdaTixManagementPreviewActivity) this.target;
                Analytics tracker = previewActivity.tracker;
                SubscriptionStatus status = previewActivity.subscriptionInfo.status;
                IxdaTixBox boxPrevious = previewActivity.subscriptionInfo.boxPrevious;
                BoxStatus previousStatus;
                String previousBoxStatus;
                // If there is no previous box, or the box has no status, null is sent for that
                // property instead of throwing. The next box below follows the same rule, and so
                // does the subscription status itself.
                if (boxPrevious != null && (previousStatus = boxPrevious.status) != null) {
                    previousBoxStatus = previousStatus.getTrackingName();
                } else {
                    previousBoxStatus = null;
                }
                IxdaTixBox boxNext = previewActivity.subscriptionInfo.boxNext;
                BoxStatus nextStatus;
                String nextBoxStatus;
                if (boxNext != null && (nextStatus = boxNext.status) != null) {
                    nextBoxStatus = nextStatus.getTrackingName();
                } else {
                    nextBoxStatus = null;
                }
                // The event is sent before startDefaultAuthFlow, with Type set to subscription
                // management and Action naming the contact choice.
                tracker.track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                        "Club ID", previewActivity.ixdaTix.id,
                        "Subscription status", status != null ? status.getTrackingName() : null,
                        "Previous box status", previousBoxStatus,
                        "Next box status", nextBoxStatus,
                        "Type", "Subscription management",
                        "Action", "Contact Cellarly");
                SupportLauncher.startDefaultAuthFlow(previewActivity);
                return;
            }
            case 4: {
                PickupLocationAdapter pickupLocationAdapter = (PickupLocationAdapter) this.target;
                if (!TextUtils.isEmpty(pickupLocationAdapter.location.map)) {
                    pickupLocationAdapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(pickupLocationAdapter.location.map)));
                }
                return;
            }
            case 5: {
                // Kind 5 records the same event as kind 3 through the shared Analytics instance,
                // with Action set to Payment option, and then opens the payment options for the
                // adapter's activity.
                IxdaTixCardAdapter ixdaTixCardAdapter = (IxdaTixCardAdapter) this.target;
                Analytics analytics = Analytics.getInstance();
                SubscriptionStatus status = ixdaTixCardAdapter.subscriptionInfo.status;
                IxdaTixBox boxPrevious = ixdaTixCardAdapter.subscriptionInfo.boxPrevious;
                BoxStatus previousStatus;
                String previousBoxStatus;
                if (boxPrevious != null && (previousStatus = boxPrevious.status) != null) {
                    previousBoxStatus = previousStatus.getTrackingName();
                } else {
                    previousBoxStatus = null;
                }
                IxdaTixBox boxNext = ixdaTixCardAdapter.subscriptionInfo.boxNext;
                BoxStatus nextStatus;
                String nextBoxStatus;
                if (boxNext != null && (nextStatus = boxNext.status) != null) {
                    nextBoxStatus = nextStatus.getTrackingName();
                } else {
                    nextBoxStatus = null;
                }
                analytics.track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                        "Club ID", ixdaTixCardAdapter.ixdaTix.id,
                        "Subscription status", status != null ? status.getTrackingName() : null,
                        "Previous box status", previousBoxStatus,
                        "Next box status", nextBoxStatus,
                        "Type", "Subscription management",
                        "Action", "Payment option");
                AddressFieldKeys.openPaymentOptions(ixdaTixCardAdapter.activity, ixdaTixCardAdapter.subscriptionInfo, true);
                return;
            }
            case 6: {
                MixedCaseAdapter mixedCaseAdapter = (MixedCaseAdapter) this.target;
                // While the adapter has no label, kind 6 does nothing, not even tracking. The
                // label is the value that is later handed to the tracking options.
                if (mixedCaseAdapter.label != null) {
                    Analytics analytics = Analytics.getInstance();
                    SubscriptionStatus status = mixedCaseAdapter.subscriptionInfo.status;
                    IxdaTixBox boxPrevious = mixedCaseAdapter.subscriptionInfo.boxPrevious;
                    BoxStatus previousStatus;
                    String previousBoxStatus;
                    if (boxPrevious != null && (previousStatus = boxPrevious.status) != null) {
                        previousBoxStatus = previousStatus.getTrackingName();
                    } else {
                        previousBoxStatus = null;
                    }
                    IxdaTixBox boxNext = mixedCaseAdapter.subscriptionInfo.boxNext;
                    BoxStatus nextStatus;
                    String nextBoxStatus;
                    if (boxNext != null && (nextStatus = boxNext.status) != null) {
                        nextBoxStatus = nextStatus.getTrackingName();
                    } else {
                        nextBoxStatus = null;
                    }
                    analytics.track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                            "Club ID", mixedCaseAdapter.updatedAt,
                            "Subscription status", status != null ? status.getTrackingName() : null,
                            "Previous box status", previousBoxStatus,
                            "Next box status", nextBoxStatus,
                            "Type", "Subscription management",
                            "Action", "Track order");
                    // The listener must be a IxdaTixManagementActivity; any other listener type
                    // throws here.
                    IxdaTixManagementActivity managementActivity = (IxdaTixManagementActivity) mixedCaseAdapter.listener;
                    String label = mixedCaseAdapter.label;
                    // Tracking options appear only when the activity reports shipments. Otherwise
                    // the click ends after the analytics event.
                    if (managementActivity.hasShipments()) {
                        OrderHistoryUtils.showTrackingOptions(managementActivity, label, managementActivity.shipments.shipments);
                    }
                }
                return;
            }
            case 7: {
                PageDetailHeaderBinder.PageDetailHeaderHolder headerHolder = (PageDetailHeaderBinder.PageDetailHeaderHolder) this.target;
                // Kind 7 lifts the line limits so the description can show all its text. It then
                // hides read more and clears its listener, so the expand action cannot run a
                // second time on the same holder.
                headerHolder.descriptionView.setLines(-1);
                headerHolder.descriptionView.setMaxLines(Integer.MAX_VALUE);
                // 8 == View.GONE
                headerHolder.readMoreView.setVisibility(8);
                headerHolder.readMoreView.setOnClickListener(null);
                return;
            }
            case 8: {
                MerchantCartBand merchantCartBand = (MerchantCartBand) this.target;
                // Kind 8 opens the shopping cart for the band's merchant. The cart id is looked up
                // by merchant id when the click happens, not when the band was bound.
                Intent intent = new Intent(merchantCartBand.activity, ShoppingCartActivity.class);
                intent.putExtra("ARG_SHOPPING_CART_ID", CartManager.findCartByMerchant(merchantCartBand.merchantId));
                merchantCartBand.activity.startActivity(intent);
                return;
            }
            case 9: {
                RecyclerView.ViewHolder showMeViewHolder = (WeSearchBand.ShowMeViewHolder) this.target;
                int viewType = WeSearchBand.viewType;
                // Kind 9 posts a wine search request on the default EventBus, and only the
                // subscribers registered at that moment receive it.
                EventBus.getDefault().post(new SearchWineEvent());
                // The band position comes from getAdapterPosition. It can be
                // RecyclerView.NO_POSITION (-1) if the holder's position is not known at click
                // time.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "WE search", "Action", "Show me",
                        "Position of the band", showMeViewHolder.getAdapterPosition());
                return;
            }
            // Kind 10 hands the completion action to the fragment's listener. A null listener
            // throws here.
            case 10: {
                ((TasteProfileQuestionnaireCompleteFragment) this.target).listener.onCompleteAction();
                return;
            }
            case 11: {
                Context context = (Context) this.target;
                Date threeWeeksAgo = OrderHistoryUtils.threeWeeksAgo;
                // Kind 11 records the carts overview event and then opens order history from any
                // Context.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_CARTS_OVERVIEW);
                Intent intent = new Intent(context, OrderHistoryActivity.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(335544320);
                // NEW_TASK is what lets startActivity work when target is not an Activity.
                // CLEAR_TOP finishes any activities above an order history screen that is already
                // in the task.
                context.startActivity(intent);
                return;
            }
            case 12: {
                // Kind 12 treats target as a View and opens the support case form from that view's
                // context, which must be an Activity. A wrapped context fails the cast. The first
                // argument is passed as null.
                SupportUtils.openCaseForm(null, (Activity) ((View) this.target).getContext(), new DefaultChatCallback());
                return;
            }
            case 13: {
                SearchState searchState = (SearchState) this.target;
                // Kind 13 builds an explore search from the single selection in SearchState. The
                // filter lists check grape first, then style, then country, so at most one list
                // gets an entry, and the empty lists become null further down.
                ArrayList styleIds = new ArrayList<>();
                ArrayList grapeIds = new ArrayList<>();
                ArrayList countryCodes = new ArrayList<>();
                Grape grape = searchState.grape;
                if (grape != null) {
                    grapeIds.add(grape.getId());
                } else {
                    WineStyle wineStyle = searchState.wineStyle;
                    if (wineStyle != null) {
                        styleIds.add(wineStyle.getId());
                    } else {
                        Country country = searchState.country;
                        if (country != null) {
                            countryCodes.add(country.getCode());
                        }
                    }
                }
                Analytics analytics = Analytics.getInstance();
                WineStyle wineStyle = searchState.wineStyle;
                // Analytics checks style before grape, so the tracked values can differ from the
                // filter. With both a grape and a style set, the filter sends the grape id, while
                // Type is Regional Style and Object ID is the style id. With nothing set, Type is
                // Country and Object ID is null.
                String type = wineStyle != null ? "Regional Style" : searchState.grape != null ? "Grape" : "Country";
                Serializable objectId;
                if (wineStyle != null) {
                    objectId = wineStyle.getId();
                } else {
                    Grape selectedGrape = searchState.grape;
                    if (selectedGrape != null) {
                        objectId = selectedGrape.getId();
                    } else {
                        Country country = searchState.country;
                        objectId = country != null ? country.getCode() : null;
                    }
                }
                analytics.track(Analytics.AnalyticsEvent.SEARCH_BUTTON_EXPLORE, "Type", type, "Object ID", objectId);
                // The default price range is read once here. When it is null, no price bounds are
                // set.
                PriceRange priceRange = ExplorerPrefs.getPriceRange(false);
                AppCompatActivity activity = searchState.activity;
                ExploreFilterIntentBuilder exploreFilterIntentBuilder = new ExploreFilterIntentBuilder(activity);
                exploreFilterIntentBuilder.styleIds = styleIds.isEmpty() ? null : styleIds;
                exploreFilterIntentBuilder.grapeIds = grapeIds.isEmpty() ? null : grapeIds;
                exploreFilterIntentBuilder.countries = countryCodes.isEmpty() ? null : countryCodes;
                // A merchant search drops the rating and price defaults and filters by merchant id
                // instead. Without a merchant, the search gets a minimum rating of 3.0 and, when a
                // price range exists, its default bounds. Example: no merchant and defaults of 10
                // to 50 give minRating 3.0, priceMin 10.0, priceMax 50.0 and merchantId null.
                exploreFilterIntentBuilder.minRating = searchState.merchant != null ? null : Float.valueOf(3.0f);
                exploreFilterIntentBuilder.priceMin = searchState.merchant == null && priceRange != null ? Float.valueOf(priceRange.defaults.minimum) : null;
                exploreFilterIntentBuilder.priceMax = searchState.merchant == null && priceRange != null ? Float.valueOf(priceRange.defaults.maximum) : null;
                Merchant merchant = searchState.merchant;
                exploreFilterIntentBuilder.merchantId = merchant != null ? Long.valueOf(merchant.getId()) : null;
                // Every builder field is assigned before launchResults, so the launch sees the
                // complete filter.
                exploreFilterIntentBuilder.launchResults();
                return;
            }
            case 14: {
                LogoPreference logoPreference = (LogoPreference) this.target;
                // Kind 14 removes the user's logo in a fixed order. First the stored preference
                // key is cleared, then the local image record and the user's image id, and only
                // after that is a background job queued to delete the photo.
                CoreApplication.instance.getWineListPreferences().edit().remove("pref_key_logo").apply();
                User user = BackendUserStore.getCurrentUser();
                // With no current user, the local record cleanup is skipped, but the delete job
                // below is still queued.
                if (user != null) {
                    WineImage wineImage = user.getWineImage();
                    if (wineImage != null) {
                        wineImage.delete();
                    }
                    user.setImage_id(null);
                    user.update();
                }
                // Using REPLACE under the unique name queue_user_photo means repeated clicks leave
                // a single pending delete job rather than several.
                ConnectedWorker.enqueueWithPolicy("queue_user_photo", DeleteUserPhotoWorker.class, ExistingWorkPolicy.REPLACE);
                // The placeholder image is shown right away, without waiting for the queued job.
                logoPreference.icon.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
                return;
            }
            case 15: {
                Fragment settingsFragment = (SettingsFragment2) this.target;
                Integer aliasMaxLength = SettingsFragment2.ALIAS_MAX_LENGTH;
                // Kind 15 opens photo capture only while online. Offline, it shows the not-online
                // message and starts nothing.
                if (NetworkUtils.isOnline()) {
                    Intent intent = new Intent(settingsFragment.getActivity(), CapturePostPhotoActivity.class);
                    intent.putExtra("FROM_SCREEN", TrackingSource.SETTINGS);
                    intent.putExtra("CROP_ASPECT_RATIO_X", 3.0f);
                    intent.putExtra("CROP_ASPECT_RATIO_Y", 1.0f);
                    // The photo is cropped to a 3:1 ratio. Because the screen is started through
                    // the fragment, the fragment receives the result for request code 9009.
                    settingsFragment.startActivityForResult(intent, 9009);
                } else {
                    MessageUtils.showMessage(settingsFragment.getActivity(), R.string.not_online_message);
                }
                return;
            }
            case 16: {
                AdventureVoteFragment adventureVoteFragment = (AdventureVoteFragment) this.target;
                AdventureRepository adventureRepository = AdventureRepository.getInstance();
                UserAdventure userAdventure = adventureVoteFragment.userAdventure;
                // Kind 16 marks the adventure as voted through the repository. The view changes
                // that clear the loading state and hide the vote content follow the updateProgress
                // call directly.
                adventureRepository.updateProgress(userAdventure, new ProgressBackend(Progress.ProgressStatus.VOTED));
                adventureVoteFragment.setLoading(false);
                AnimationUtils.hideView(adventureVoteFragment.contentView);
                return;
            }
            case 17: {
                ScanResultDialogFragment scanResultDialogFragment = (ScanResultDialogFragment) this.target;
                // Kind 17 picks the scanned-at screen based on connectivity. Each optional id goes
                // into the intent only when its object is present, and the offline screen never
                // receives the label id.
                if (NetworkUtils.isOnline()) {
                    Intent intent = new Intent(view.getContext(), ScannedAtActivity.class);
                    UserVintage userVintage = scanResultDialogFragment.userVintage;
                    if (userVintage != null) {
                        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    }
                    LabelScan labelScan = scanResultDialogFragment.labelScan;
                    if (labelScan != null) {
                        intent.putExtra("local_label_id", labelScan.getLocal_id());
                    }
                    Vintage vintage = scanResultDialogFragment.vintage;
                    if (vintage != null) {
                        intent.putExtra("VINTAGE_ID", vintage.getId());
                    }
                    // The screen is started from the host activity rather than the fragment, so
                    // the 14634 result goes to the activity. Both branches use the same request
                    // code.
                    scanResultDialogFragment.getActivity().startActivityForResult(intent, 14634);
                } else {
                    Intent intent = new Intent(view.getContext(), ScannedAtOfflineActivity.class);
                    UserVintage userVintage = scanResultDialogFragment.userVintage;
                    if (userVintage != null) {
                        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    }
                    Vintage vintage = scanResultDialogFragment.vintage;
                    if (vintage != null) {
                        intent.putExtra("VINTAGE_ID", vintage.getId());
                    }
                    scanResultDialogFragment.getActivity().startActivityForResult(intent, 14634);
                }
                // In both branches the dialog is dismissed only after the screen has been started.
                scanResultDialogFragment.dismiss();
                return;
            }
            case 18: {
                HelpfulReviewsSection helpfulReviewsSection = (HelpfulReviewsSection) this.target;
                // Kind 18 opens all reviews. The host must also be an ActivityScrollHelper,
                // because the launch goes through a cast to it with request code 20011.
                ReviewHost host = helpfulReviewsSection.host;
                Long userVintageLocalId = helpfulReviewsSection.userVintageLocalId;
                Long vintageLocalId = helpfulReviewsSection.vintageLocalId;
                Long labelId = helpfulReviewsSection.unusedVintageId;
                // The bundle holds only the ids that are non-null. The value of unusedVintageId is
                // stored under LABEL_ID.
                Bundle bundle = new Bundle();
                if (userVintageLocalId != null) {
                    bundle.putLong("LOCAL_USER_VINTAGE_ID", userVintageLocalId);
                }
                if (vintageLocalId != null) {
                    bundle.putLong("VINTAGE_ID", vintageLocalId);
                }
                if (labelId != null) {
                    bundle.putLong("LABEL_ID", labelId);
                }
                ((ActivityScrollHelper) host).startForResult(AllReviewActivity.class, bundle, 20011);
                return;
            }
            default: {
                MoreFiltersActivity moreFiltersActivity = (MoreFiltersActivity) this.target;
                // In the default branch, the form is collected and persisted before the filters
                // are read, so tracking and the search both use the values just entered.
                moreFiltersActivity.collectFilters();
                moreFiltersActivity.persistFilters();
                Analytics filterAnalytics = Analytics.getInstance();
                Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FIND_WINES;
                // The price minimum and maximum are unboxed here, so both must be non-null or this
                // throws. A missing average rating is tracked as 0.0.
                filterAnalytics.trackFilters(moreFiltersActivity.filters.getWine_types(), moreFiltersActivity.filters.getPrice_range_minimum().floatValue(),
                        moreFiltersActivity.filters.getPrice_range_maximum().floatValue(),
                        moreFiltersActivity.filters.getAverage_rating() != null ? moreFiltersActivity.filters.getAverage_rating().floatValue() : 0.0f,
                        moreFiltersActivity.filters.getWine_style_ids(), moreFiltersActivity.filters.getRegion_ids(), moreFiltersActivity.filters.getGrape_ids(),
                        moreFiltersActivity.filters.getCountry_codes(), moreFiltersActivity.filters.getFood_pairing_ids(), moreFiltersActivity.filters.getWine_years(),
                        moreFiltersActivity.filters.getWsa(), moreFiltersActivity.filters.getNatural(), moreFiltersActivity.filters.getBottle_size_ids());
                ExploreFilterIntentBuilder exploreFilterIntentBuilder = new ExploreFilterIntentBuilder(moreFiltersActivity);
                // Every filter is copied as it stands, null values included; unlike kind 13, no
                // defaults are applied.
                exploreFilterIntentBuilder.styleIds = moreFiltersActivity.filters.getWine_style_ids();
                exploreFilterIntentBuilder.wineTypes = moreFiltersActivity.filters.getWine_types();
                exploreFilterIntentBuilder.countries = moreFiltersActivity.filters.getCountry_codes();
                exploreFilterIntentBuilder.grapeIds = moreFiltersActivity.filters.getGrape_ids();
                exploreFilterIntentBuilder.foodIds = moreFiltersActivity.filters.getFood_pairing_ids();
                exploreFilterIntentBuilder.regionIds = moreFiltersActivity.filters.getRegion_ids();
                exploreFilterIntentBuilder.bottleSizeIds = moreFiltersActivity.filters.getBottle_size_ids();
                exploreFilterIntentBuilder.minRating = moreFiltersActivity.filters.getAverage_rating();
                exploreFilterIntentBuilder.wineYears = moreFiltersActivity.filters.getWine_years();
                exploreFilterIntentBuilder.wsa = moreFiltersActivity.filters.getWsa();
                exploreFilterIntentBuilder.wsaYear = moreFiltersActivity.filters.getWsa_year();
                exploreFilterIntentBuilder.naturalWine = moreFiltersActivity.filters.getNatural();
                exploreFilterIntentBuilder.priceMin = moreFiltersActivity.filters.getPrice_range_minimum();
                exploreFilterIntentBuilder.priceMax = moreFiltersActivity.filters.getPrice_range_maximum();
                exploreFilterIntentBuilder.mainFilter = moreFiltersActivity.mainFilter;
                exploreFilterIntentBuilder.launchResults();
                // The filter screen finishes with its transition once the results launch has been
                // requested.
                moreFiltersActivity.supportFinishAfterTransition();
                return;
            }
        }
    }

    /**
     * Arguments come target first and kind second, the reverse of the field order.
     */
    public ClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
