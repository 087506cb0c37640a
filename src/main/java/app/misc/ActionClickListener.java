/*
 * Routes a view click to one of the switch cases chosen by the integer type given at construction,
 * running that case against the target object after casting it to the class that case expects.
 * Most cases either call one method on the target or build an Intent from the target's fields and
 * start an activity through the target's own activity or context. Several cases track an analytics
 * event before navigating. The type and target are final, so one instance always runs the same
 * case, and every type outside 0 to 19 goes to the default branch.
 */
package app.misc;

import android.content.Intent;
import android.text.Html;
import android.util.Patterns;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.adapters.IxdaTixSubscriptionAdapter;
import app.analytics.event.Analytics;
import app.analytics.event.TrackingEvent;
import app.market.bands.IxdaTixBand;
import app.market.binders.RegionBinder;
import app.browse.UppDetailBaseActivity;
import app.checkout2.AddressFieldKeys;
import app.checkout2.IxdaTixHelper;
import app.analytics.AnalyticsSource;
import filters.SortKeys;
import garvodex.adapters.BrowseHeaderAdapter;
import app.feed.OnboardingItem;
import app.http.AccountSession;
import app.market.DeliverAndPaymentBinder;
import app.market.IxdaTixCardAdapter;
import app.callbacks.EmptyCallback;
import social.SocialLoginView;
import models.StyleAnswer;
import models.StyleAnswerPreferred;
import androidx.core.app.ActivityOptionsCompat;
import vintage.VintageFragment;

import com.soltator.CoreApplication;
import com.soltator.activities.DealsSubscribeLandingActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.EditYourSelectionActivity;
import com.soltator.elbevik.activities.GrapeDetailActivity;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.elbevik.activities.OptionalFeedbackActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.IxdaTixManagementPreviewActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.ralvatix.activities.EditWineActivity;
import com.soltator.wine_adventure.activities.QuizActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which click action runs on the target.
    public final int type;
    /**
     * Must be an instance of the class the selected case casts to; any other class makes onClick
     * throw ClassCastException.
     */
    public final Object target;

    /**
     * Every case returns as soon as its work is done, so none falls through. Only cases 15 and 16
     * and the default branch use the clicked view: the first two pass it to the target, and the
     * default branch uses it as the shared element of the transition.
     */
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Nothing happens when the section has no listener. Otherwise the listener is cast
                // and the activity it holds opens the main screen with a tab.
                SubscribeDealsSection.Callback callbacks = ((SubscribeDealsSection) target).listener;
                if (callbacks != null) {
                    DealsSubscribeLandingActivity dealsActivity = (DealsSubscribeLandingActivity) ((com.facebook.g_2) callbacks).a;
                    dealsActivity.openMainWithTab();
                }
                return;
            case 1:
                ((OnboardingItem) target).openFindFriends("LAUNCH_TWITTER_FRIENDS");
                return;
            case 2:
                SocialLoginView socialLoginView = (SocialLoginView) target;
                // Starts the social login from the view's activity, passing an object built around
                // the same view.
                SocialLoginHelper.login(socialLoginView.activity, new com.stripe.android.googlepaylauncher.c_2(socialLoginView, 14));
                return;
            case 3:
                ((EditYourSelectionActivity) target).openUserPreferences();
                return;
            case 4:
                ((GrapeDetailActivity) target).setPreferenceState(true);
                return;
            case 5:
                OptionalFeedbackActivityWithBottomSheetBehaviour optionalFeedbackActivityWithBottomSheetBehaviour = (OptionalFeedbackActivityWithBottomSheetBehaviour) target;
                Intent feedbackIntent = new Intent();
                // The text is trimmed, so input made only of spaces comes back as an empty string.
                feedbackIntent.putExtra("OPTIONAL_FEEDBACK_TEXT", optionalFeedbackActivityWithBottomSheetBehaviour.feedbackInput.getText().toString().trim());
                // -1 is Activity.RESULT_OK, so the caller receives the text as a successful result
                // before the activity finishes with its exit transition.
                optionalFeedbackActivityWithBottomSheetBehaviour.setResult(-1, feedbackIntent);
                optionalFeedbackActivityWithBottomSheetBehaviour.supportFinishAfterTransition();
                return;
            case 6:
                UppDetailBaseActivity uppDetailBaseActivity = (UppDetailBaseActivity) target;
                Intent ratingsIntent = new Intent();
                // The rating list is addressed by a class-name string, so a missing or renamed
                // class only shows up when the activity is started.
                ratingsIntent.setClassName(uppDetailBaseActivity, "com.soltator.activities.RatingListActivity");
                HashMap categoryMap = uppDetailBaseActivity.getCategoryMap();
                // Replaces any sort already in the category map with a single-value list, so the
                // ratings list always opens with this sort whatever was chosen before.
                categoryMap.put(SortKeys.SORT, new ArrayList<>(Collections.singletonList(String.valueOf(0))));
                // Only grape pages ask the list to hide blended entries; other object types leave
                // the extra unset.
                if (ObjectTypeId.GRAPE.equals(uppDetailBaseActivity.getObjectTypeId())) {
                    ratingsIntent.putExtra("HIDE_BLENDED", true);
                }
                ratingsIntent.putExtra("sort_and_filter_selection", categoryMap);
                uppDetailBaseActivity.startActivity(ratingsIntent);
                return;
            case 7:
                ReferralCodeActivity referralCodeActivity = (ReferralCodeActivity) target;
                // The same button either saves a changed email or shares the referral, depending
                // on changingEmail.
                if (referralCodeActivity.changingEmail) {
                    String email = referralCodeActivity.emailField.getEditText().getText().toString();
                    // Only text matching Android's email pattern is accepted. Anything else shows
                    // an error on the field, and nothing is created, saved or tracked.
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        referralCodeActivity.createReferral2(email);
                        // The email is stored only after the referral request is made, and the
                        // tracked event carries the new email as its last value.
                        referralCodeActivity.preferences.edit().putString("referral entered email", email).apply();
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Referral program", "Action", "Email changed", "New email", email);
                    } else {
                        AddressFieldKeys.showFieldError(referralCodeActivity, referralCodeActivity.emailField, referralCodeActivity.getString(com.soltator.checkout.R.string.error_email));
                    }
                } else {
                    // The share is reported to the server with an empty callback, so its result
                    // and any failure are ignored and do not stop the share sheet from opening.
                    AccountSession.getInstance().getRestInterface().shareReferral(referralCodeActivity.referral.short_link_code).enqueue(new EmptyCallback<>());
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Referral program", "Action", "Share button");
                    CoreApplication.instance.trackTimedEvent(TrackingEvent.REFERRAL_SHARE);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction("android.intent.action.SEND");
                    String shareTitle = referralCodeActivity.getString(R.string.refer_a_friend_share_title);
                    shareIntent.putExtra("android.intent.extra.TITLE", shareTitle);
                    // The subject is formatted with the friend discount percentage read from the
                    // referral_percent_friend remote config value.
                    String shareSubject = referralCodeActivity.getString(R.string.refer_a_friend_share_subject, new Object[]{FirebaseHelper.getInstance().getConfigValue("referral_percent_friend")});
                    shareIntent.putExtra("android.intent.extra.SUBJECT", shareSubject);
                    // The claim link is parsed as HTML, matching the text/html type set on the
                    // intent below.
                    shareIntent.putExtra("android.intent.extra.TEXT", Html.fromHtml(referralCodeActivity.referral.claim_link, 0));
                    shareIntent.setType("text/html");
                    // The chooser always shows the app picker, with the share title as its
                    // heading, instead of reusing a default share target.
                    referralCodeActivity.startActivity(Intent.createChooser(shareIntent, shareTitle));
                }
                return;
            case 8:
                ((TasteProfileSearchSignalBaseActivity) target).onNegativeSelected();
                return;
            case 9:
                UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) target;
                // All three steps belong together; skipping one leaves the tracked tab, the shown
                // list and the add-button label out of step.
                userPreferenceActivity.trackTabTapped(R.id.regions);
                userPreferenceActivity.setPagerAdapter(userPreferenceActivity.likedAdapter);
                userPreferenceActivity.binding.addButton.setText(R.string.add_a_region);
                return;
            case 10:
                DeliverAndPaymentBinder deliverAndPaymentBinder = (DeliverAndPaymentBinder) target;
                AddressFieldKeys.openDeliveryAndPayment(deliverAndPaymentBinder.activity, deliverAndPaymentBinder.ixdaTix.id, deliverAndPaymentBinder.subscriptionInfo);
                return;
            case 11:
                IxdaTixCardAdapter ixdaTixBinder = (IxdaTixCardAdapter) target;
                IxdaTixSubscriptionAdapter.Callback callback = ixdaTixBinder.listener;
                IxdaTix ixdaTix = ixdaTixBinder.ixdaTix;
                IxdaTixSubscriptionInfo subscriptionInfo = ixdaTixBinder.subscriptionInfo;
                // callback must be an IxdaTixManagementActivity, because its result launcher opens
                // the preview.
                IxdaTixManagementActivity manageActivity = (IxdaTixManagementActivity) callback;
                // Analytics takes alternating name and value entries, so the twelve slots hold six
                // pairs. A status missing on the subscription or on either box is sent as a null
                // value, not left out.
                Serializable[] params = new Serializable[12];
                params[0] = "Club ID";
                params[1] = ixdaTix.id;
                params[2] = "Subscription status";
                SubscriptionStatus status = subscriptionInfo.status;
                params[3] = status != null ? status.getTrackingName() : null;
                params[4] = "Previous box status";
                params[5] = (subscriptionInfo.boxPrevious == null || subscriptionInfo.boxPrevious.status == null) ? null : subscriptionInfo.boxPrevious.status.getTrackingName();
                params[6] = "Next box status";
                params[7] = (subscriptionInfo.boxNext == null || subscriptionInfo.boxNext.status == null) ? null : subscriptionInfo.boxNext.status.getTrackingName();
                params[8] = "Type";
                params[9] = "Subscription management";
                params[10] = "Action";
                params[11] = "See your new selection";
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, params);
                Intent previewIntent = new Intent(manageActivity, IxdaTixManagementPreviewActivity.class);
                previewIntent.putExtra("wine_club_id", ixdaTix.id);
                previewIntent.putExtra("wine_club_subscription_info", subscriptionInfo);
                // The issue-flow flag is added only when the previous box's status is
                // PREVIEW_ERROR; otherwise the extra is absent.
                if (subscriptionInfo.boxPrevious != null && BoxStatus.PREVIEW_ERROR.equals(subscriptionInfo.boxPrevious.status)) {
                    previewIntent.putExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", true);
                }
                previewIntent.putExtra("selected_wine_club_option_index", IxdaTixHelper.indexOfSelectedOption(ixdaTix, subscriptionInfo));
                // The state is read from the shipping address map, so shippingAddress must be
                // non-null here or this line throws.
                previewIntent.putExtra("pref_key_state", subscriptionInfo.shippingAddress.get("state"));
                // Launching through the activity's result launcher lets the management screen
                // receive the preview's result.
                manageActivity.activityResultLauncher.launch(previewIntent);
                return;
            case 12:
                ((IxdaTixManagementActivity) ((IxdaTixCardAdapter) target).listener).openOrderHistory();
                return;
            case 13:
                RegionBinder regionBinder = (RegionBinder) target;
                Intent regionIntent = new Intent(regionBinder.context, RegionPageDetailActivity.class);
                // Only the region id is passed; the detail page loads from it and is started from
                // the binder's context.
                regionIntent.putExtra("object_id", regionBinder.region.getId());
                regionBinder.context.startActivity(regionIntent);
                return;
            case 14:
                IxdaTixBand ixdaTixBand = (IxdaTixBand) target;
                // The tap is reported with the wine club banner as its source before the preview
                // opens.
                SmartOrderManager.SmartOrderAction.SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE.apply(AnalyticsSource.WINE_CLUB_BANNER, ixdaTixBand.analytics);
                // The band's first item must be the IxdaTix to preview.
                IxdaTix club = (IxdaTix) ixdaTixBand.getItem(0);
                Intent clubIntent = new Intent(ixdaTixBand.activity, IxdaTixPreviewActivity.class);
                clubIntent.putExtra("wine_club_id", club.id);
                ixdaTixBand.activity.startActivity(clubIntent);
                return;
            case 15:
                // The fragment receives the clicked view together with a fixed answer, so each
                // answer button needs its own listener type.
                TasteProfileQuestionnaireAlternativeStyleFragment tasteProfileQuestionnaireAlternativeStyleFragment = (TasteProfileQuestionnaireAlternativeStyleFragment) target;
                tasteProfileQuestionnaireAlternativeStyleFragment.bindChoices(view, StyleAnswer.SOMETIMES);
                return;
            case 16:
                ((TasteProfileQuestionnairePreferredStyleFragment) target).bindSelection(view, StyleAnswerPreferred.WHITE);
                return;
            case 17:
                ((EditWineActivity) target).submitChanges();
                return;
            case 18:
                ((QuizActivity) target).supportFinishAfterTransition();
                return;
            case 19:
                VintageFragment vintageFragment = (VintageFragment) target;
                // Any drinking-window dialog already showing is removed in the same transaction
                // that shows the new one, so two never stack. addToBackStack lets Back undo the
                // show.
                FragmentManager supportFragmentManager = vintageFragment.getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                Fragment fragment = vintageFragment.getActivity().getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
                if (fragment != null) {
                    transaction.remove(fragment);
                }
                transaction.addToBackStack(null);
                UserVintage userVintage = vintageFragment.userVintage;
                int startYear;
                int endYear;
                // The dialog opens on the vintage's saved window. Without a vintage or a window it
                // defaults to the two previous years: Calendar.get(1) is the current year, so a
                // year N gives N-2 to N-1.
                if (userVintage != null && userVintage.getDrinkingWindow() != null) {
                    startYear = vintageFragment.userVintage.getDrinkingWindow().getStart_year();
                    endYear = vintageFragment.userVintage.getDrinkingWindow().getEnd_year();
                } else {
                    int year = Calendar.getInstance().get(1);
                    startYear = year - 2;
                    endYear = year - 1;
                }
                DrinkingWindowDialogFragment.newInstance(startYear, endYear).show(transaction, "DrinkingWindowDialogFragment");
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_DRINKING_WINDOW);
                return;
            // Every type not matched above ends here, including negative values and values above
            // 19.
            default:
                BrowseHeaderAdapter browseHeaderAdapter = (BrowseHeaderAdapter) target;
                Intent searchIntent = new Intent();
                // Search is addressed by a class-name string in the app's own package and is
                // tagged as coming from GarvoDexFragment.
                searchIntent.setClassName(browseHeaderAdapter.activity.getPackageName(), "com.soltator.activities.SearchWineActivity");
                searchIntent.putExtra("from", "GarvoDexFragment");
                // The clicked view becomes the shared element named search_transition, so the
                // search screen needs a view with that transition name for the animation to
                // connect.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(browseHeaderAdapter.activity, view, "search_transition");
                browseHeaderAdapter.activity.startActivity(searchIntent, options.toBundle());
                return;
        }
    }

    /**
     * Arguments come as target then type, the reverse of the field order.
     */
    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
