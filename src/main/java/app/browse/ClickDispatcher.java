/*
 * Routes taps from many screens through one listener: the action number chosen at construction
 * decides how the stored target is cast and which of its methods runs. Most branches call straight
 * into an activity, fragment, adapter or binder. Several first send analytics events built as
 * alternating name and value pairs, and some then start a new activity with extras taken from the
 * target. Each instance handles a single action, so the target passed with a given number must be
 * of the type that branch casts to.
 */
package app.browse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.ExploreResultsAdapter;
import app.adapters.TastingTabsAdapter;
import app.adapters.VintageClickHandler;
import app.pritaro.AdventureRepository;
import app.analytics.event.Analytics;
import search.SearchWineEvent;
import app.market.BaseBinder;
import app.market.LastCardBinder;
import app.market.MixedCaseAdapter;
import app.market.bands.ReferralBand;
import app.market.binders.StyleHeaderBinder;
import app.misc.SmartOrderManager;
import models.StyleAnswerPreferred;
import app.search2.SearchFragment;
import app.search2.ShowHideFooterBinder;
import app.analytics.AnalyticsSource;
import app.util.ObjectTriple;
import holders.VintageViewHolder;
import app.gartetia.FriendsReviewsSection;
import checkout.PaymentMethodType;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTixBox;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.elbevik.activities.OrderHistoryParent;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.fragments.OnboardingMessageFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import java.io.Serializable;
import org.greenrobot.eventbus.EventBus;

// Shared click listener; the action index selects which target and handler run.
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Fixed per instance; 0 to 14 pick a named branch and any other value falls to the default
     * branch.
     */
    public final int action;
    /**
     * Held as Object and cast inside onClick, so a target that does not match action fails only
     * when the view is tapped, with a ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;

    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ((MixedCaseActivity) target).startPayment(PaymentMethodType.GOOGLE_PAY, true);
                break;

            case 1: {
                OrderHistoryParent orderHistory = (OrderHistoryParent) target;
                // Resets the view only when ConnectivityManager reports an active default network;
                // getActiveNetwork returns null when offline, and then the tap does nothing.
                if (orderHistory.networkMonitor.connectivityManager.getActiveNetwork() != null) {
                    orderHistory.resetToMainView();
                }
                break;
            }

            case 2:
                ((UppDetailBaseActivity) target).setPreferenceState(true);
                break;

            case 3:
                ((ReferralCodeActivity) target).shareReferralLink();
                break;

            case 4:
                // Asks the pager's adapter for the LIKE tab's position instead of assuming a fixed
                // index, then scrolls there with animation; the adapter must be a
                // TastingTabsAdapter.
                ViewPager2 viewPager = ((UserPreferenceActivity) target).binding.viewPager;
                viewPager.setCurrentItem(((TastingTabsAdapter) viewPager.getAdapter()).indexOf(TastingTabsAdapter.TasteTab.LIKE), true);
                break;

            case 5: {
                VintageClickHandler clickHandler = (VintageClickHandler) target;
                // The handler's payload triple carries, in order, the results adapter, the clicked
                // vintage and its view holder.
                ObjectTriple payload = (ObjectTriple) clickHandler.payload;
                ExploreResultsAdapter adapter = (ExploreResultsAdapter) payload.first;
                Vintage vintage = (Vintage) payload.second;
                VintageViewHolder viewHolder = (VintageViewHolder) payload.third;
                adapter.onVintageClicked(vintage, viewHolder);
                break;
            }

            case 6: {
                // Only BaseBinder methods are used after the cast; getMode is reported as the
                // band's position.
                BaseBinder binder = (LastCardBinder) target;
                // A SearchWineEvent is handed to EventBus.getDefault().post before the band action is tracked.
                EventBus.getDefault().post(new SearchWineEvent());
                Analytics.getInstance()
                        .track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "WE search", "Action", "Show me",
                                "Position of the band", binder.getMode());
                break;
            }

            case 7: {
                MixedCaseAdapter mixedCaseAdapter = (MixedCaseAdapter) target;
                Analytics analytics = Analytics.getInstance();
                Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
                // Six name and value pairs in twelve slots: club ID, subscription status, previous
                // box status, next box status, type and action.
                Serializable[] properties = new Serializable[12];
                properties[0] = "Club ID";
                properties[1] = mixedCaseAdapter.updatedAt;
                properties[2] = "Subscription status";
                SubscriptionStatus status = mixedCaseAdapter.subscriptionInfo.status;
                // Each status falls back to null when it, or the box holding it, is missing, so
                // building the properties never dereferences a null.
                properties[3] = status != null ? status.getTrackingName() : null;
                properties[4] = "Previous box status";
                IxdaTixBox boxPrevious = mixedCaseAdapter.subscriptionInfo.boxPrevious;
                BoxStatus previousStatus;
                String previousTrackingName;
                // The assignment inside the condition reads the previous box's status only after
                // the box is known to be non-null.
                if (boxPrevious != null && (previousStatus = boxPrevious.status) != null) {
                    previousTrackingName = previousStatus.getTrackingName();
                } else {
                    previousTrackingName = null;
                }
                properties[5] = previousTrackingName;
                properties[6] = "Next box status";
                String nextTrackingName = null;
                IxdaTixBox boxNext = mixedCaseAdapter.subscriptionInfo.boxNext;
                if (boxNext != null) {
                    BoxStatus nextStatus = boxNext.status;
                    if (nextStatus != null) {
                        nextTrackingName = nextStatus.getTrackingName();
                    }
                }
                properties[7] = nextTrackingName;
                properties[8] = "Type";
                properties[9] = "Subscription management";
                properties[10] = "Action";
                properties[11] = "Box content";
                analytics.track(event, properties);
                // After tracking, opens MixedCaseActivity for this adapter's mixed case, passed
                // under the key mixed_case.
                Intent intent = new Intent(mixedCaseAdapter.activity, MixedCaseActivity.class);
                intent.putExtra("mixed_case", mixedCaseAdapter.mixedCase);
                mixedCaseAdapter.activity.startActivity(intent);
                break;
            }

            case 8: {
                StyleHeaderBinder styleHeaderBinder = (StyleHeaderBinder) target;
                // The style's id travels under object_id, and the binder's stored context starts
                // the detail screen.
                Intent intent = new Intent(styleHeaderBinder.context, StylePageDetailActivity.class);
                intent.putExtra("object_id", styleHeaderBinder.wineStyle.getId());
                styleHeaderBinder.context.startActivity(intent);
                break;
            }

            case 9: {
                ReferralBand band = (ReferralBand) target;
                // The tap is tracked twice, through SmartOrderManager and through Analytics, around
                // opening the referral screen.
                SmartOrderManager.SmartOrderAction.LETS_DO_IT_BUTTON_TAPPED.apply(AnalyticsSource.REFERRAL_BANNER, band.analytics);
                band.activity.startActivity(new Intent(band.activity, ReferralCodeActivity.class));
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Referral program", "Action", "Open");
                break;
            }

            // Delegates the skip to the fragment's listener.
            case 10:
                ((OnboardingMessageFragment) target).listener.onSkip();
                break;

            case 11: {
                Fragment fragment = (TasteProfileQuestionnaireCompleteFragment) target;
                // Tracked as MARKET_ONBOARDING_ACTION before the preference screen opens from the
                // fragment's host activity.
                Serializable[] properties = {"Action", "Taste profile", "Type", "Success page"};
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION, properties);
                fragment.startActivity(new Intent(fragment.getActivity(), UserPreferenceActivity.class));
                break;
            }

            // Records DESSERT as the chosen style answer, passing the tapped view along.
            case 12:
                ((TasteProfileQuestionnairePreferredStyleFragment) target).bindSelection(v, StyleAnswerPreferred.DESSERT);
                break;

            case 13: {
                ShowHideFooterBinder footerBinder = (ShowHideFooterBinder) target;
                // Flips the flag and reads it back, so showAll holds the new state; for example
                // false becomes true and the full suggestion lists are requested.
                footerBinder.setShowingAll(!footerBinder.getShowingAll());
                boolean showAll = footerBinder.getShowingAll();
                ShowHideFooterBinder.ShowHideListener listener = footerBinder.getListener();
                // With no listener the flag still toggles but nothing is redrawn or tracked; a
                // listener that is not a SearchFragment would throw on the cast.
                if (listener != null) {
                    SearchFragment searchFragment = (SearchFragment) listener;
                    // Redraws suggestions from the fragment's last query and its five stored
                    // suggestion lists.
                    searchFragment.showSuggestions(showAll, searchFragment.query, searchFragment.wineSuggestions,
                            searchFragment.winerySuggestions, searchFragment.grapeSuggestions,
                            searchFragment.regionSuggestions, searchFragment.styleSuggestions);
                    searchFragment.tracker.track(Analytics.AnalyticsEvent.SEARCH_SUGGESTION_ALL_ACTION);
                }
                break;
            }

            case 14: {
                WineAdventureActivity adventureActivity = (WineAdventureActivity) target;
                // Starts the adventure only when the repository has it and its progress is still
                // NOT_STARTED, so a repeat tap does not restart one already under way.
                UserAdventure adventure = AdventureRepository.getInstance().getUserAdventure(adventureActivity.adventureId);
                if (adventure != null && Progress.ProgressStatus.NOT_STARTED.equals(adventure.progress.status)) {
                    AdventureRepository.getInstance().startAdventure(adventure);
                }
                Drawable drawable = adventureActivity.headerImage.getDrawable();
                // The header image step is skipped when the image view has no drawable yet.
                if (drawable != null) {
                    Context context = adventureActivity.headerImage.getContext();
                    new View(context).setTag("a");
                    zt.b_2 options = new zt.b_2();
                    options.c = 10;
                    options.d = 2;
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    new yt.a_2.a_3(context, bitmap, options, false).a(adventureActivity.headerImage);
                }
                ((MotionLayout) adventureActivity.findViewById(R.id.motion_layout)).transitionToEnd();
                // Runs after the motion layout is sent to its end state; title and description are
                // then revealed in that order.
                adventureActivity.revealView(adventureActivity.titleView);
                adventureActivity.revealView(adventureActivity.descriptionView);
                Integer currentPage = adventureActivity.currentPage;
                // A null current page opens page 0.
                adventureActivity.showPage(currentPage != null ? currentPage.intValue() : 0);
                break;
            }

            // Reached by every action outside 0 to 14, negatives included; the target must be a
            // FriendsReviewsSection whose navigator is an ActivityScrollHelper.
            default:
                ((ActivityScrollHelper) ((FriendsReviewsSection) target).navigator).scrollTo(null, false, false, false);
                break;
    }
}
}
