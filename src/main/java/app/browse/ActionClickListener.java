/*
 * Routes a click to one of seventeen actions chosen by actionId. Values 0 to 15 each cast target
 * to a specific activity, fragment, adapter or binder and call into it, and any other value treats
 * target as a FriendsReviewsSection. Each instance pairs one target with one actionId at
 * construction, so the caller must supply a target of the type that branch casts to, or onClick
 * throws ClassCastException. Several branches track analytics events first, and two queue network
 * requests whose callbacks handle the results.
 */
package app.browse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.CoreApplication;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.activities.AddWineActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixBox;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.IxdaTixMainActivity;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewBaseActivity;
import com.soltator.elbevik.fragments.OnboardingMessageFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.elbevik.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.wine_adventure.activities.PritaroActivity;
import com.soltator.wine_adventure.activities.MerchandizingPritaroActivity;
import com.soltator.wine_adventure.fragments.PritaroFragment;

import app.adapters.TastingTabsAdapter;
import app.adventure.binders.ChallengeFooterBinder;
import app.analytics.event.Analytics;
import app.http.AccountSession;
import app.elbevik.ui.MaxPricePickerCallback;
import app.market.IxdaTixCardAdapter;
import app.misc.MessageUtils;
import app.ui.holders.WineActionSheetFragment;
import app.gartetia.FriendsReviewsSection;
import checkout.PaymentMethodType;
import network.NetworkUtils;
import models.StyleAnswerPreferred;

// Shared click listener; actionId selects which target and action the click is for.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick and never changes after construction; any value outside 0 to 15
     * falls through to the default branch.
     */
    public final int actionId;
    /**
     * Object the chosen branch acts on; its runtime type must match the cast in that branch, for
     * example a MixedCaseActivity for 0 or an IxdaTixCardAdapter for 8.
     */
    public final Object target;

    /**
     * The clicked view is ignored except in case 10, which hands it to the fragment as the control
     * that was selected.
     */
    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                MixedCaseActivity activity = (MixedCaseActivity) this.target;
                // Submits the mixed-case cart with credit card as the payment method and the
                // boolean argument set to false.
                activity.submitCart(PaymentMethodType.CREDIT_CARD, false);
                return;
            }
            case 1: {
                UppDetailBaseActivity activity = (UppDetailBaseActivity) this.target;
                // Clears the preference state; case 4 is the counterpart that sets it to true on a
                // StyleDetailActivity.
                activity.setPreferenceState(false);
                return;
            }
            case 2: {
                CartOverviewActivity activity = (CartOverviewActivity) this.target;
                // Re-shows the cart using the activity's own cart and fromOverview fields, so the
                // result follows whatever those fields hold at click time.
                activity.showCart(activity.cart, activity.fromOverview);
                return;
            }
            case 3: {
                SignalPriceRangeSelectorActivity activity = (SignalPriceRangeSelectorActivity) this.target;
                Intent intent = new Intent();
                PriceRange priceRange = activity.priceRange;
                // When no price range is stored, CurrencyCode is still put, with a null value, so
                // the receiver reads null rather than a missing key.
                intent.putExtra("CurrencyCode", priceRange != null ? priceRange.currency : null);
                intent.putExtra("ARG_MIN_PRICE", activity.getMinPrice());
                intent.putExtra("ARG_MAX_PRICE", activity.getMaxPrice());
                // The result is set before supportFinishAfterTransition so it goes back to the
                // caller along with the finishing activity.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.supportFinishAfterTransition();
                return;
            }
            case 4: {
                StyleDetailActivity activity = (StyleDetailActivity) this.target;
                activity.setPreferenceState(true);
                return;
            }
            case 5: {
                ViewPager2 pager = ((UserPreferenceActivity) this.target).binding.pager;
                // The TRIED tab's index is looked up in the adapter rather than fixed, then the
                // pager scrolls there smoothly; the pager's adapter must be a TastingTabsAdapter
                // or the cast fails.
                pager.setCurrentItem(((TastingTabsAdapter) pager.getAdapter()).indexOf(TastingTabsAdapter.TasteTab.TRIED), true);
                return;
            }
            case 6: {
                IxdaTixMainActivity activity = (IxdaTixMainActivity) this.target;
                // The event's extra arguments are key-value pairs, here the club id plus fixed
                // labels, and tracking happens before the preview opens.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", activity.ixdaTixId, "Type", "Signup", "Page", "Main page", "Action", "Join");
                activity.openPreview();
                return;
            }
            case 7: {
                IxdaTixPreviewBaseActivity activity = (IxdaTixPreviewBaseActivity) this.target;
                activity.advancePage();
                return;
            }
            case 8: {
                // Here the target is the card adapter, and its listener must be a
                // IxdaTixManagementActivity.
                IxdaTixManagementActivity activity = (IxdaTixManagementActivity) ((IxdaTixCardAdapter) this.target).listener;
                // The unskip request is sent only when the network is available and a next box
                // exists; if either check fails, the no-connection message is shown instead.
                if (NetworkUtils.isNetworkAvailable() && activity.subscriptionInfo.boxNext != null) {
                    SubscriptionStatus status = activity.subscriptionInfo.status;
                    IxdaTixBox boxPrevious = activity.subscriptionInfo.boxPrevious;
                    BoxStatus previousStatus;
                    String previousTrackingName;
                    // A previous box can lack status at two levels, no box or no status, and
                    // either case gives a null tracking name in the event.
                    if (boxPrevious != null && (previousStatus = boxPrevious.status) != null) {
                        previousTrackingName = previousStatus.getTrackingName();
                    } else {
                        previousTrackingName = null;
                    }
                    BoxStatus nextStatus = activity.subscriptionInfo.boxNext.status;
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", activity.ixdaTix.id, "Subscription status", status != null ? status.getTrackingName() : null, "Previous box status", previousTrackingName, "Next box status", nextStatus != null ? nextStatus.getTrackingName() : null, "Type", "Subscription management", "Action", "Revoke skipping");
                    // Progress is shown before the request is queued; ActivityResponseCallback
                    // receives the result of unSkipBox for the next box's id.
                    activity.progressBar.show();
                    activity.api.unSkipBox(activity.subscriptionInfo.boxNext.id).enqueue(new ActivityResponseCallback(activity));
                } else {
                    MessageUtils.showMessage(activity, R.string.no_internet_connection);
                }
                return;
            }
            case 9: {
                ((OnboardingMessageFragment) this.target).listener.next();
                return;
            }
            case 10: {
                ((TasteProfileQuestionnairePreferredStyleFragment) this.target).bindSelection(view, StyleAnswerPreferred.FORTIFIED);
                return;
            }
            case 11: {
                IxdaTixMaximumPricePickerBottomSheetDialogFragment fragment = (IxdaTixMaximumPricePickerBottomSheetDialogFragment) this.target;
                IxdaTixOptions options = fragment.options;
                // Both options and subscriptionInfo must be present; if either is null, no request
                // is sent and the generic error toast below is shown.
                if (options != null) {
                    IxdaTixSubscriptionInfo info = fragment.subscriptionInfo;
                    if (info != null) {
                        IxdaTixPayment payment = info.payment;
                        // The body reuses the subscription's current payment ids and both
                        // addresses and adds the chosen options.
                        IxdaTixBody body = new IxdaTixBody(payment.paymentId, payment.setupintentId, info.shippingAddress, info.billingAddress, options);
                        // MaxPricePickerCallback handles the response; the analytics call below
                        // runs right after queueing, without waiting for the result.
                        AccountSession.getInstance().getRestInterface().updateIxdaTixSubscription(fragment.ixdaTixId, fragment.subscriptionInfo.id, body).enqueue(new MaxPricePickerCallback(fragment));
                        SubscriptionStatus status = fragment.subscriptionInfo.status;
                        IxdaTixBox boxPrevious = fragment.subscriptionInfo.boxPrevious;
                        BoxStatus previousStatus;
                        String previousTrackingName;
                        if (boxPrevious != null && (previousStatus = boxPrevious.status) != null) {
                            previousTrackingName = previousStatus.getTrackingName();
                        } else {
                            previousTrackingName = null;
                        }
                        String nextTrackingName = null;
                        IxdaTixBox boxNext = fragment.subscriptionInfo.boxNext;
                        if (boxNext != null) {
                            BoxStatus nextStatus = boxNext.status;
                            if (nextStatus != null) {
                                nextTrackingName = nextStatus.getTrackingName();
                            }
                        }
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", fragment.ixdaTixId, "Subscription status", status != null ? status.getTrackingName() : null, "", "Previous box status", previousTrackingName, "Next box status", nextTrackingName, "Type", "Price options", "Action", "Subscription updated");
                        return;
                    }
                }
                // Reached only when options or subscriptionInfo is null.
                CoreApplication.showToastResource(R.string.error);
                return;
            }
            case 12: {
                MerchandizingPritaroActivity activity = (MerchandizingPritaroActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 13: {
                Fragment fragment = (PritaroFragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                // The result is only set when the fragment is hosted by a PritaroActivity; otherwise
                // the click does nothing.
                if (activity instanceof PritaroActivity) {
                    PritaroActivity pritaroActivity = (PritaroActivity) activity;
                    // -1 is Activity.RESULT_OK, set before finishing so the caller receives it.
                    pritaroActivity.setResult(-1);
                    pritaroActivity.supportFinishAfterTransition();
                }
                return;
            }
            case 14: {
                ((ChallengeFooterBinder) this.target).listener.scrollToItemType(Adventure.ItemType.FOOTER_CHALLENGE_INFO);
                return;
            }
            case 15: {
                WineActionSheetFragment fragment = (WineActionSheetFragment) this.target;
                // The intent carries the wine's local id and a flag marking the action sheet as
                // where the add started.
                Intent intent = new Intent(fragment.getActivity(), AddWineActivity.class);
                intent.putExtra("local_wine_id", fragment.wine.getId());
                intent.putExtra("ARG_IS_FROM_ACTION_SHEET", true);
                if (fragment.getActivity() != null) {
                    // Started from the host activity, not the fragment, so request code 2005 comes
                    // back to the activity's own result handling.
                    fragment.getActivity().startActivityForResult(intent, 2005);
                }
                // The sheet is dismissed in every case, including when no host activity was there
                // to start the screen.
                fragment.dismiss();
                return;
            }
            default: {
                FriendsReviewsSection section = (FriendsReviewsSection) this.target;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_FRIENDS);
                // section.navigator must be an ActivityScrollHelper, which is then used as the
                // Context.
                Context context = (ActivityScrollHelper) section.navigator;
                // The helper serves as both the Context for the intent and the component that
                // starts FindFriendsActivity.
                context.startActivity(new Intent(context, FindFriendsActivity.class));
                return;
            }
        }
    }

    /**
     * Argument order is target first, then actionId, the reverse of the field order.
     */
    public ActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
