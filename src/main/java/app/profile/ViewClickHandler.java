/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. caseId selects a
 * branch, and that branch casts target to the one type it expects, so a mismatched pair only fails
 * with a ClassCastException when the view is clicked. The branches hide a bottle-size list, handle
 * the camera permission, launch the quantity picker, close popups and screens, and start
 * activities for registration, merchant browsing, taste-profile search, subscription reasons,
 * delivery and payment, wine editing and friends' reviews. Many of them log an analytics event.
 * Any caseId that is not 0 to 23 falls to the default branch, which expects a
 * FriendsReviewsSection.
 */
package app.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseNavigationActivity;
import com.soltator.activities.FriendsReviewActivity;
import com.soltator.activities.ReportInfoActivity;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerBottomSheet;
import com.soltator.fragments.StoryCaptureCameraFragment;
import com.soltator.fragments.VintageBaseFragment;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.elbevik.ShoppingCartFragment2;
import com.soltator.elbevik.activities.BaseMixedCaseActivity;
import com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.TasteProfileSearchUserWinePreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.elbevik.activities.IxdaTixPresentationActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewBaseActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.ralvatix.activities.EditWineActivity;
import com.soltator.views.R;
import com.soltator.wine_adventure.activities.PritaroActivity;
import com.soltator.wine_adventure.activities.MerchandizingPritaroActivity;

import java.io.Serializable;
import java.util.List;

import app.adapters.TastingTabsAdapter;
import app.adventure.binders.ChallengeFooterBinder;
import app.analytics.event.Analytics;
import app.browse.UppDetailBaseActivity;
import app.cards.ActionCard;
import app.checkout2.AddressFieldKeys;
import androidx.core.app.ActivityCompat;
import app.transition.SharedElementOptions;
import compat.ColorResources;
import app.feed.ActivityFeedAdapter;
import app.feed.RegisterNowItem;
import app.market.DeliverAndPaymentBinder;
import app.market.IxdaTixCardAdapter;
import app.market.ShippingIssueStatus;
import app.market.bands.PreferenceSuggestionsBand;
import app.misc.ActivityResultHelper;
import app.misc.FactorialHolder;
import app.misc.QuantityPickerLauncher;
import app.misc.ReminderPopup;
import app.gartetia.FriendsReviewsSection;
import app.sections.SectionHeader;
import models.StyleAnswer;
import models.StyleAnswerPreferred;
import text.ColorBuilder;
import app.ui.holders.WineOptionsDialog;
import network.NetworkUtils;

public final class ViewClickHandler implements View.OnClickListener {

    public ViewClickHandler(Object obj, int i) {
        this.target = obj;
        this.caseId = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            // Closes the bottle-size list: the bottle type label is dimmed to smoke_light first,
            // then the list is hidden.
            case 0: {
                QuantityPickerBottomSheet quantityPickerBottomSheet = (QuantityPickerBottomSheet) this.target;
                quantityPickerBottomSheet.binding.bottleType.setTextColor(ColorResources.ColorResolver.getColor(quantityPickerBottomSheet.getContext(), R.color.smoke_light));
                // 8 is View.GONE, so the list is hidden and also takes no layout space.
                quantityPickerBottomSheet.binding.bottleTypes.setVisibility(8);
                return;
            }
            case 1: {
                StoryCaptureCameraFragment storyCaptureCameraFragment = (StoryCaptureCameraFragment) this.target;
                // Nothing happens while the fragment is not attached to an activity.
                if (storyCaptureCameraFragment.getActivity() != null) {
                    // When Android says a rationale is due, the user has denied the camera before,
                    // so the system permission dialog is asked for again with request code 1.
                    if (storyCaptureCameraFragment.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        ActivityCompat.requestPermissions(storyCaptureCameraFragment.getActivity(), new String[]{"android.permission.CAMERA"}, 1);
                        return;
                    }
                    // Otherwise this app's details page in system settings is opened, addressed by
                    // a URI of the form package:<package name>, where the camera can be granted by
                    // hand.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse(ColorBuilder.newBuilder("package:").append(storyCaptureCameraFragment.getActivity().getPackageName()).toString()));
                    storyCaptureCameraFragment.startActivity(intent);
                }
                return;
            }
            case 2: {
                VintageBaseFragment vintageBaseFragment = (VintageBaseFragment) this.target;
                MoodImageDetailsActivity.ImageItem imageInfo = vintageBaseFragment.model;
                PriceAvailabilityBackend priceAvailability = imageInfo.priceAvailability;
                PriceAvailabilityBackend.MyVintage myVintage;
                long vintageId;
                // Takes the vintage id from the price availability data when both
                // priceAvailability and its vintage are present, and falls back to the model's
                // vintageId when either is null.
                if (priceAvailability != null && (myVintage = priceAvailability.vintage) != null) {
                    vintageId = myVintage.id;
                } else {
                    vintageId = imageInfo.vintageId;
                }
                QuantityPickerLauncher quantityPickerLauncher = new QuantityPickerLauncher(vintageBaseFragment.getActivity());
                quantityPickerLauncher.checkoutPrice = vintageBaseFragment.model.price;
                quantityPickerLauncher.vintageId = vintageId;
                // requestedVintageId always keeps the model's own vintageId, so it differs from
                // vintageId whenever price availability names another vintage.
                quantityPickerLauncher.requestedVintageId = vintageBaseFragment.model.vintageId;
                MoodImageDetailsActivity.ImageItem model = vintageBaseFragment.model;
                quantityPickerLauncher.bottleCount = model.quantity;
                quantityPickerLauncher.bottleTypeId = model.bottleTypeId;
                quantityPickerLauncher.merchantId = model.merchantId;
                quantityPickerLauncher.priceId = model.priceId;
                quantityPickerLauncher.launchQuantityPicker();
                // The buy event is tracked after the picker is launched, with no extra properties.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_BUY, new Serializable[0]);
                return;
            }
            case 3: {
                ReminderPopup reminderPopup = (ReminderPopup) this.target;
                // The close listener runs before the popup window is dismissed.
                reminderPopup.getCloseListener().onClose();
                PopupWindow popupWindow = reminderPopup.getPopupWindow();
                popupWindow.dismiss();
                return;
            }
            case 4: {
                ActivityFeedAdapter feedItem = (RegisterNowItem) this.target;
                Context context = feedItem.activity;
                Intent intent = new Intent();
                // The register screen is named by a class-name string, so it is resolved only at
                // run time and is started from the feed item's activity context.
                intent.setClassName(context, "com.soltator.activities.RegisterActivity");
                context.startActivity(intent);
                return;
            }
            case 5: {
                ActionCard actionCard = (ActionCard) this.target;
                ActivityResultHelper.execute(actionCard.activity, new com.facebook.appevents.ml.b_2(actionCard, 12));
                return;
            }
            case 6: {
                ShoppingCartFragment2 shoppingCartFragment2 = (ShoppingCartFragment2) this.target;
                // Logs the browse-merchant event, then opens the explore results screen, named by
                // class string, with the cart's merchant_id as the merchant_id extra.
                shoppingCartFragment2.extraHelper.logEvent(Analytics.AnalyticsEvent.CART_BUTTON_BROWSER_MERCHANT);
                Intent intent = new Intent();
                intent.setClassName(shoppingCartFragment2.activity.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
                intent.putExtra("merchant_id", shoppingCartFragment2.cart.merchant_id);
                shoppingCartFragment2.startActivity(intent);
                return;
            }
            case 7: {
                BaseMixedCaseActivity baseMixedCaseActivity = (BaseMixedCaseActivity) this.target;
                // Finishes after the reverse shared-element transition runs, when one is set,
                // instead of closing at once.
                baseMixedCaseActivity.supportFinishAfterTransition();
                return;
            }
            case 8: {
                UppDetailBaseActivity uppDetailBaseActivity = (UppDetailBaseActivity) this.target;
                FactorialHolder spanConfig = UppDetailBaseActivity.SPAN_CONFIG;
                Intent intent = new Intent(uppDetailBaseActivity, TasteProfileSearchUserWinePreferenceActivity.class);
                intent.putExtra("taste profile search type", uppDetailBaseActivity.getFeedType());
                intent.putExtra("taste profile search type id", uppDetailBaseActivity.objectId);
                // type_of comes from the running loadingTask when there is one, otherwise from
                // currentTypeOf; with neither, the extra is left out.
                if (uppDetailBaseActivity.loadingTask != null) {
                    intent.putExtra("type_of", uppDetailBaseActivity.loadingTask.type);
                } else if (uppDetailBaseActivity.currentTypeOf != null) {
                    intent.putExtra("type_of", uppDetailBaseActivity.currentTypeOf);
                }
                // The result comes back with request code 9005. onActivityLaunched runs right after
                // launch, not when the result arrives.
                uppDetailBaseActivity.startActivityForResult(intent, 9005, SharedElementOptions.create(uppDetailBaseActivity).toBundle());
                uppDetailBaseActivity.onActivityLaunched();
                return;
            }
            case 9: {
                ReportSubmittedActivityWithBottomSheetBehaviour reportSubmittedActivityWithBottomSheetBehaviour = (ReportSubmittedActivityWithBottomSheetBehaviour) this.target;
                // Same close as case 7, for the report-submitted screen.
                reportSubmittedActivityWithBottomSheetBehaviour.supportFinishAfterTransition();
                return;
            }
            case 10: {
                ViewPager2 viewPager2 = ((UserPreferenceActivity) this.target).binding.viewPager;
                // Smooth-scrolls to the page index the adapter reports for the ACHIEVEMENTS tab;
                // the pager's adapter must be a TastingTabsAdapter for the cast to hold.
                viewPager2.setCurrentItem(((TastingTabsAdapter) viewPager2.getAdapter()).indexOf(TastingTabsAdapter.TasteTab.ACHIEVEMENTS), true);
                return;
            }
            case 11: {
                IxdaTixPresentationActivity ixdaTixPresentationActivity = (IxdaTixPresentationActivity) this.target;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", ixdaTixPresentationActivity.clubId, "Type", "Signup", "Page", "You\u2019re in control", "Action", "Preview");
                // After the preview action is tracked with the club id, RESULT_OK (-1) is returned
                // to the caller and the screen finishes.
                ixdaTixPresentationActivity.setResult(-1);
                ixdaTixPresentationActivity.finish();
                return;
            }
            case 12: {
                IxdaTixPreviewBaseActivity ixdaTixPreviewBaseActivity = (IxdaTixPreviewBaseActivity) this.target;
                List<IxdaTixPreviewBaseActivity.Preview> previews = IxdaTixPreviewBaseActivity.PREVIEWS;
                // Advancing the preview is left entirely to the activity's onNextClicked.
                ixdaTixPreviewBaseActivity.onNextClicked();
                return;
            }
            case 13: {
                // Here target is a DeliverAndPaymentBinder, and its listener must be an
                // IxdaTixManagementActivity.
                IxdaTixManagementActivity ixdaTixManagementActivity = (IxdaTixManagementActivity) ((DeliverAndPaymentBinder) this.target).listener;
                // The previous reason, sub-reason and feedback text are cleared so the new reason
                // flow starts empty; reasonType CANCEL is then sent with the intent.
                ixdaTixManagementActivity.selectedReason = null;
                ixdaTixManagementActivity.selectedSubReason = null;
                ixdaTixManagementActivity.feedbackText = null;
                ixdaTixManagementActivity.reasonType = ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL;
                Analytics analytics = Analytics.getInstance();
                // Ten slots hold five key and value pairs in order: club id, subscription status,
                // previous box status, next box status and type. A status slot is null when that
                // box or its status is missing, for example when boxPrevious is null.
                Serializable[] serializableArr = new Serializable[10];
                serializableArr[0] = "Club ID";
                serializableArr[1] = ixdaTixManagementActivity.ixdaTix.id;
                serializableArr[2] = "Subscription status";
                SubscriptionStatus subscriptionStatus = ixdaTixManagementActivity.subscriptionInfo.status;
                String subscriptionTrackingName = null;
                if (subscriptionStatus != null) {
                    subscriptionTrackingName = subscriptionStatus.getTrackingName();
                }
                serializableArr[3] = subscriptionTrackingName;
                serializableArr[4] = "Previous box status";
                serializableArr[5] = (ixdaTixManagementActivity.subscriptionInfo.boxPrevious == null || ixdaTixManagementActivity.subscriptionInfo.boxPrevious.status == null) ? null : ixdaTixManagementActivity.subscriptionInfo.boxPrevious.status.getTrackingName();
                serializableArr[6] = "Next box status";
                String nextBoxStatus = null;
                if (!(ixdaTixManagementActivity.subscriptionInfo.boxNext == null || ixdaTixManagementActivity.subscriptionInfo.boxNext.status == null)) {
                    nextBoxStatus = ixdaTixManagementActivity.subscriptionInfo.boxNext.status.getTrackingName();
                }
                serializableArr[7] = nextBoxStatus;
                serializableArr[8] = "Type";
                serializableArr[9] = "Cancellation reasons";
                analytics.track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW, serializableArr);
                // Uses the same request code, 9006, as case 15, which differs only in where the
                // activity comes from, reasonType SKIP and the tracked Type value.
                Intent intent = new Intent(ixdaTixManagementActivity, ReasonActivityWithBottomSheetBehaviour.class);
                intent.putExtra("WINE_CLUB_REASON_TYPE", ixdaTixManagementActivity.reasonType);
                ixdaTixManagementActivity.startActivityForResult(intent, 9006);
                return;
            }
            case 14: {
                IxdaTixCardAdapter ixdaTixCardAdapter = (ShippingIssueStatus) this.target;
                // The ShippingIssueStatus target is used as an IxdaTixCardAdapter; its activity,
                // club id and subscription info are used to open the delivery and payment screen.
                AddressFieldKeys.openDeliveryAndPayment(ixdaTixCardAdapter.activity, ixdaTixCardAdapter.ixdaTix.id, ixdaTixCardAdapter.subscriptionInfo);
                return;
            }
            case 15: {
                // Same reason flow as case 13, but the activity is the listener of an
                // IxdaTixCardAdapter target and the reason type is SKIP.
                IxdaTixManagementActivity ixdaTixManagementActivity = (IxdaTixManagementActivity) ((IxdaTixCardAdapter) this.target).listener;
                ixdaTixManagementActivity.selectedReason = null;
                ixdaTixManagementActivity.selectedSubReason = null;
                ixdaTixManagementActivity.feedbackText = null;
                ixdaTixManagementActivity.reasonType = ReasonActivityWithBottomSheetBehaviour.ReasonType.SKIP;
                Analytics analytics = Analytics.getInstance();
                Serializable[] serializableArr = new Serializable[10];
                serializableArr[0] = "Club ID";
                serializableArr[1] = ixdaTixManagementActivity.ixdaTix.id;
                serializableArr[2] = "Subscription status";
                SubscriptionStatus subscriptionStatus = ixdaTixManagementActivity.subscriptionInfo.status;
                String subscriptionTrackingName = null;
                if (subscriptionStatus != null) {
                    subscriptionTrackingName = subscriptionStatus.getTrackingName();
                }
                serializableArr[3] = subscriptionTrackingName;
                serializableArr[4] = "Previous box status";
                serializableArr[5] = (ixdaTixManagementActivity.subscriptionInfo.boxPrevious == null || ixdaTixManagementActivity.subscriptionInfo.boxPrevious.status == null) ? null : ixdaTixManagementActivity.subscriptionInfo.boxPrevious.status.getTrackingName();
                serializableArr[6] = "Next box status";
                String nextBoxStatus = null;
                if (!(ixdaTixManagementActivity.subscriptionInfo.boxNext == null || ixdaTixManagementActivity.subscriptionInfo.boxNext.status == null)) {
                    nextBoxStatus = ixdaTixManagementActivity.subscriptionInfo.boxNext.status.getTrackingName();
                }
                serializableArr[7] = nextBoxStatus;
                serializableArr[8] = "Type";
                // Of the ten tracked values, only the Type value "Skipping reasons" differs from
                // case 13's "Cancellation reasons".
                serializableArr[9] = "Skipping reasons";
                analytics.track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW, serializableArr);
                Intent intent = new Intent(ixdaTixManagementActivity, ReasonActivityWithBottomSheetBehaviour.class);
                intent.putExtra("WINE_CLUB_REASON_TYPE", ixdaTixManagementActivity.reasonType);
                ixdaTixManagementActivity.startActivityForResult(intent, 9006);
                return;
            }
            case 16: {
                PreferenceSuggestionsBand preferenceSuggestionsBand = (PreferenceSuggestionsBand) this.target;
                // The band action is logged before the taste profile screen is started from the
                // band's activity.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Go to taste profile");
                preferenceSuggestionsBand.activity.startActivity(new Intent(preferenceSuggestionsBand.activity, UserPreferenceActivity.class));
                return;
            }
            case 17: {
                TasteProfileQuestionnaireAlternativeStyleFragment tasteProfileQuestionnaireAlternativeStyleFragment = (TasteProfileQuestionnaireAlternativeStyleFragment) this.target;
                // Cases 17 and 18 bind the clicked view to a fixed answer, SOMETIMES here and ROSE
                // in case 18.
                tasteProfileQuestionnaireAlternativeStyleFragment.bindChoices(view, StyleAnswer.SOMETIMES);
                return;
            }
            case 18: {
                TasteProfileQuestionnairePreferredStyleFragment tasteProfileQuestionnairePreferredStyleFragment = (TasteProfileQuestionnairePreferredStyleFragment) this.target;
                int unusedCode = TasteProfileQuestionnairePreferredStyleFragment.unusedCode;
                tasteProfileQuestionnairePreferredStyleFragment.bindSelection(view, StyleAnswerPreferred.ROSE);
                return;
            }
            // Forwards the click to the header's callback without passing the view.
            case 19:
                ((SectionHeader) this.target).callback.onHeaderClicked();
                return;
            case 20: {
                PritaroActivity pritaroActivity = (PritaroActivity) this.target;
                Bitmap bitmap = PritaroActivity.backgroundBitmap;
                // The close click behaves as a system back press.
                pritaroActivity.onBackPressed();
                return;
            }
            case 21: {
                MerchandizingPritaroActivity merchandizingPritaroActivity = (MerchandizingPritaroActivity) this.target;
                Bitmap bitmap = MerchandizingPritaroActivity.backgroundBitmap;
                Intent intent = new Intent();
                // Opens the editorial article screen, named by class string, with the campaign as
                // an extra and request code 667, using shared-element options built from the base
                // context.
                intent.setClassName(merchandizingPritaroActivity.getBaseContext().getPackageName(), "com.soltator.activities.EditorialArticleActivity");
                intent.putExtra("merchandizing campaign", merchandizingPritaroActivity.campaign);
                merchandizingPritaroActivity.startActivityForResult(intent, 667, SharedElementOptions.fromContext(merchandizingPritaroActivity.getBaseContext()).toBundle());
                // The pritaro status is set to 2 after launch. apply() writes the preference
                // asynchronously.
                CoreApplication.instance.getWineListPreferences().edit().putInt("MERCHANDIZING_CAMPAIGN_PRITARO_STATUS", 2).apply();
                return;
            }
            // Scrolls the listener's list to the FOOTER_CHALLENGE_INFO item.
            case 22:
                ((ChallengeFooterBinder) this.target).listener.scrollToItemType(Adventure.ItemType.FOOTER_CHALLENGE_INFO);
                return;
            case 23: {
                WineOptionsDialog wineOptionsDialog = (WineOptionsDialog) this.target;
                // The edit event carries the user vintage's vintage id, or null when there is no
                // user vintage.
                Serializable[] serializableArr = new Serializable[2];
                serializableArr[0] = "Vintage id";
                UserVintage userVintage = wineOptionsDialog.userVintage;
                serializableArr[1] = userVintage != null ? userVintage.getVintage_id() : null;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_EDIT, serializableArr);
                UserVintage currentUserVintage = wineOptionsDialog.userVintage;
                // With neither a user vintage nor a vintage, nothing is opened and the dialog
                // stays open. Otherwise the dialog is dismissed after the chosen screen is
                // started, and every screen here uses request code 2005.
                if (currentUserVintage != null || wineOptionsDialog.vintage != null) {
                    // Without a user vintage, the report info screen opens for the vintage, and
                    // the hosting activity also sets RESULT_OK (-1).
                    if (currentUserVintage == null) {
                        Intent intent = new Intent(wineOptionsDialog.getActivity(), ReportInfoActivity.class);
                        Vintage vintage = wineOptionsDialog.vintage;
                        if (vintage != null) {
                            intent.putExtra("VINTAGE_ID", vintage.getId());
                        }
                        // Each start is skipped when the dialog has no activity, but the dialog is
                        // still dismissed below.
                        if (wineOptionsDialog.getActivity() != null) {
                            wineOptionsDialog.getActivity().startActivityForResult(intent, 2005);
                            wineOptionsDialog.getActivity().setResult(-1);
                        }
                    } else {
                        // A user vintage with no local vintage is refreshed before a screen is
                        // chosen.
                        if (currentUserVintage.getLocal_vintage() == null) {
                            wineOptionsDialog.userVintage.refresh();
                        }
                        // When offline, the report info screen is opened with the vintage id and
                        // the local user vintage id, each only when present.
                        if (!NetworkUtils.isConnected()) {
                            Intent intent = new Intent(wineOptionsDialog.getActivity(), ReportInfoActivity.class);
                            Vintage vintage = wineOptionsDialog.vintage;
                            if (vintage != null) {
                                intent.putExtra("VINTAGE_ID", vintage.getId());
                            }
                            UserVintage localUserVintage = wineOptionsDialog.userVintage;
                            if (localUserVintage != null) {
                                intent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintage.getLocal_id());
                            }
                            if (wineOptionsDialog.getActivity() != null) {
                                wineOptionsDialog.getActivity().startActivityForResult(intent, 2005);
                            }
                        } else {
                            // When online, the edit screen is given only the local user vintage
                            // id.
                            Intent intent = new Intent(wineOptionsDialog.getActivity(), EditWineActivity.class);
                            intent.putExtra("LOCAL_USER_VINTAGE_ID", wineOptionsDialog.userVintage.getLocal_id());
                            if (wineOptionsDialog.getActivity() != null) {
                                wineOptionsDialog.getActivity().startActivityForResult(intent, 2005);
                            }
                        }
                    }
                    // Runs for every path inside this branch, including those where no activity
                    // was available to start a screen.
                    wineOptionsDialog.dismiss();
                }
                return;
            }
            default: {
                // navigator must be a BaseNavigationActivity; the friends' reviews screen opens
                // with request code 20011.
                FriendsReviewsSection friendsReviewsSection = (FriendsReviewsSection) this.target;
                Bundle bundle = new Bundle();
                Long localVintageId = friendsReviewsSection.localVintageId;
                // LOCAL_USER_VINTAGE_ID is added only when a local id exists, while VINTAGE_ID is
                // put in every case.
                if (localVintageId != null) {
                    bundle.putLong("LOCAL_USER_VINTAGE_ID", localVintageId.longValue());
                }
                bundle.putLong("VINTAGE_ID", friendsReviewsSection.vintageId);
                ((BaseNavigationActivity) friendsReviewsSection.navigator).openActivityForResult(FriendsReviewActivity.class, bundle, 20011);
                return;
            }
        }
    }

    /**
     * Object whose expected type depends on caseId; each branch casts it.
     */
    public final Object target;
    /**
     * Selects the branch in onClick; 0 to 23 have their own cases, and any other value, negatives
     * included, reaches the default branch.
     */
    public final int caseId;
}
