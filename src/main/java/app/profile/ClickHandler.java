/*
 * Routes a click to one of 24 numbered actions plus a default on the object the listener was built
 * with. The kind chosen at construction picks a switch branch, and target is cast to the type that
 * branch expects. Branches open screens through intents, show dialogs or bottom sheets, record
 * analytics events, or call a method on the target. Any kind without its own case falls to the
 * default branch, which treats target as a HelpfulReviewsSection. A kind paired with the wrong
 * target type fails with ClassCastException when the view is tapped, not at construction, so the
 * two constructor arguments must always be chosen together.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.adapters.TastingTabsAdapter;
import app.adventure.AdventureBanner;
import app.browse.UppDetailBaseActivity;
import app.dialog.PersonalNoteDialogFragmentSupport;
import app.feed.OnboardingItem;
import app.market.DeliverAndPaymentBinder;
import app.market.MixedCaseAdapter;
import app.market.ReadyBoxAdapter;
import app.market.TasteProfileCardAdapter;
import app.market.binders.PageDetailHeaderBinder;
import app.market.bands.IxdaTixBand;
import app.market.section.OnboardingHelper;
import app.misc.ActivityResultHelper;
import app.misc.CartManager;
import app.misc.FactorialHolder;
import app.misc.SmartOrderManager;
import app.analytics.event.Analytics;
import app.browse.sections.CartTopBinder;
import app.search2.SearchSuggestion;
import app.share.FacebookShareInfo;
import app.support.SupportUtils;
import models.StyleAnswer;
import models.StyleAnswerPreferred;
import taste.TasteCategory;
import app.analytics.AnalyticsSource;
import app.ui.holders.WineOptionsDialog;
import app.gartetia.HelpfulReviewsSection;

import com.soltator.CoreApplication;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.fragments.StoryCaptureCameraFragment;
import com.soltator.fragments.WineObjectTypeDetailsFragment;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.elbevik.activities.GrapeBrowserActivity;
import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import com.soltator.elbevik.activities.StyleBrowserActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;
import com.soltator.elbevik.activities.TasteProfileSearchActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UpsellingActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.IxdaTixMainActivity;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.elbevik.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.profile.TasteProfileListActivity;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch of onClick; it is final, so one instance performs the same action on
     * every click.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; typed as Object so one listener class can serve every
     * branch, with each case casting it.
     */
    public final Object target;

    /**
     * The clicked view v is used only by kinds 3, 18 and 19; every other branch works from target
     * alone.
     */
    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // Finishes the fragment's host activity, letting any shared-element return
                // transition run before it closes.
                final StoryCaptureCameraFragment storyCaptureCameraFragment = (StoryCaptureCameraFragment) this.target;
                storyCaptureCameraFragment.getActivity().supportFinishAfterTransition();
                return;
            case 1:
                WineObjectTypeDetailsFragment wineObjectTypeDetailsFragment = (WineObjectTypeDetailsFragment) this.target;
                Objects.requireNonNull(wineObjectTypeDetailsFragment);
                // Viewing one's own profile opens the preference screen on the tried tab; any
                // other user's id goes to the taste profile list screen instead.
                if (CoreApplication.getCurrentUserId() == wineObjectTypeDetailsFragment.user.getId().longValue()) {
                    // Static flag shared by all UserPreferenceActivity users; this branch clears
                    // it before every launch it makes.
                    UserPreferenceActivity.skipIntro = false;
                    Intent intent = new Intent(wineObjectTypeDetailsFragment.getActivity(), UserPreferenceActivity.class);
                    intent.putExtra("object_type", wineObjectTypeDetailsFragment.objectType);
                    intent.putExtra("fragment_type", TastingTabsAdapter.TasteTab.TRIED);
                    wineObjectTypeDetailsFragment.startActivity(intent);
                    return;
                }
                // For another user, the list screen receives that user's id under "arg_user_id"
                // together with the same object type.
                ObjectTypeId objectTypeId = wineObjectTypeDetailsFragment.objectType;
                long longValue = wineObjectTypeDetailsFragment.user.getId().longValue();
                Intent intent2 = new Intent(wineObjectTypeDetailsFragment.getActivity(), TasteProfileListActivity.class);
                intent2.putExtra("arg_user_id", longValue);
                intent2.putExtra("object_type", objectTypeId);
                wineObjectTypeDetailsFragment.startActivity(intent2);
                return;
            case 2:
                // Asks the onboarding item to open friend finding with the
                // "LAUNCH_FACEBOOK_FRIENDS" key.
                int i12 = OnboardingItem.viewType;
                ((OnboardingItem) this.target).openFindFriends("LAUNCH_FACEBOOK_FRIENDS");
                return;
            case 3:
                FacebookShareInfo facebookShareInfo = (FacebookShareInfo) this.target;
                // Passes the share content to ActivityResultHelper with a callback object that
                // holds the share info and the clicked view.
                ActivityResultHelper.execute(facebookShareInfo.shareContent, new com.facebook.share.internal.c_2(facebookShareInfo, v, 7));
                return;
            case 4:
                ShoppingCartsOverviewFragment shoppingCartsOverviewFragment = (ShoppingCartsOverviewFragment) this.target;
                Objects.requireNonNull(shoppingCartsOverviewFragment);
                // The browse-market event is tracked before the cart tab opens, so it is recorded
                // even if opening the tab throws.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CARTS_OVERVIEW_BUTTON_BROWSE_MARKET);
                CartManager.openCartTab(shoppingCartsOverviewFragment.getContext());
                return;
            case 5:
                UppDetailBaseActivity uppDetailBaseActivity = (UppDetailBaseActivity) this.target;
                FactorialHolder factorialHolder = UppDetailBaseActivity.SPAN_CONFIG;
                Objects.requireNonNull(uppDetailBaseActivity);
                new ArrayList<>().add(Long.valueOf(uppDetailBaseActivity.objectId));
                // Opens the explore results of this page's style, region or grape, as its "Explore this" does.
                uppDetailBaseActivity.loadData();
                return;
            case 6:
                ReferralCodeActivity referralCodeActivity = (ReferralCodeActivity) this.target;
                // Switches the referral screen to email entry, then logs a market action band
                // event whose action is "Different email".
                referralCodeActivity.showEmailEntry();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Referral program", "Action", "Different email");
                return;
            case 7:
                TasteProfileSearchSignalBaseActivity tasteProfileSearchSignalBaseActivity = (TasteProfileSearchSignalBaseActivity) this.target;
                TasteCategory tasteCategory = tasteProfileSearchSignalBaseActivity.searchType;
                // Delegates the positive choice to the search activity's own handler.
                tasteProfileSearchSignalBaseActivity.onPositiveSelected();
                return;
            case 8:
                UGCReportTypeWithBottomSheetBehaviour uGCReportTypeWithBottomSheetBehaviour = (UGCReportTypeWithBottomSheetBehaviour) this.target;
                // Closes the report screen, letting any exit transition run first.
                uGCReportTypeWithBottomSheetBehaviour.supportFinishAfterTransition();
                return;
            case 9:
                UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) this.target;
                boolean skipIntro = UserPreferenceActivity.skipIntro;
                // Tracks the styles tab tap, then swaps the pager to the tried adapter and
                // relabels the add button to match.
                userPreferenceActivity.trackTabTapped(R.id.styles);
                userPreferenceActivity.setPagerAdapter(userPreferenceActivity.triedAdapter);
                userPreferenceActivity.binding.addButton.setText(R.string.add_a_style);
                return;
            case 10:
                UserPreferenceActivity.PageChangeCallback pageChangeCallback = (UserPreferenceActivity.PageChangeCallback) this.target;
                // Skips navigation once the activity is finishing, so no new screen is started
                // from one that is closing.
                if (!pageChangeCallback.activity.isFinishing()) {
                    Intent intent3 = null;
                    // The pager's adapter must be a TastingTabsAdapter or this cast fails; its
                    // objectType decides which browser opens.
                    TastingTabsAdapter tastingTabsAdapter = (TastingTabsAdapter) pageChangeCallback.activity.binding.pager.getAdapter();
                    // REGION opens the region browser with no object_type extra, GRAPE opens the
                    // grape browser with GRAPE, and every other type, STYLE included, opens the
                    // style browser with STYLE.
                    switch (tastingTabsAdapter.objectType) {
                        case REGION:
                            intent3 = new Intent(pageChangeCallback.activity, RegionBrowserActivity.class);
                            break;
                        case GRAPE:
                            intent3 = new Intent(pageChangeCallback.activity, GrapeBrowserActivity.class);
                            intent3.putExtra("object_type", ObjectTypeId.GRAPE);
                            break;
                        default:
                            Intent intent4 = new Intent(pageChangeCallback.activity, StyleBrowserActivity.class);
                            intent4.putExtra("object_type", ObjectTypeId.STYLE);
                            intent3 = intent4;
                            break;
                    }
                    pageChangeCallback.activity.startActivity(intent3);
                    return;
                }
                return;
            case 11:
                DeliverAndPaymentBinder deliverAndPaymentBinder = (DeliverAndPaymentBinder) this.target;
                long j3 = deliverAndPaymentBinder.ixdaTix.id;
                IxdaTixSubscriptionInfo ixdaTixSubscriptionInfo = deliverAndPaymentBinder.subscriptionInfo;
                // Builds the price picker's arguments from the binder: the club id under
                // "wine_club_id" and the subscription info under "wine club sub info", which
                // putSerializable requires to be Serializable.
                IxdaTixMaximumPricePickerBottomSheetDialogFragment ixdaTixMaximumPricePickerBottomSheetDialogFragment = new IxdaTixMaximumPricePickerBottomSheetDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("wine_club_id", j3);
                bundle.putSerializable("wine club sub info", ixdaTixSubscriptionInfo);
                ixdaTixMaximumPricePickerBottomSheetDialogFragment.setArguments(bundle);
                // The sheet is shown on the binder activity's support fragment manager under the
                // tag "Select Sub Price".
                ixdaTixMaximumPricePickerBottomSheetDialogFragment.show(deliverAndPaymentBinder.activity.getSupportFragmentManager(), "Select Sub Price");
                return;
            // The adapter's listener must be an IxdaTixManagementActivity; any other listener type
            // fails the cast.
            case 12:
                ((IxdaTixManagementActivity) ((ReadyBoxAdapter) this.target).listener).openOrderHistory();
                return;
            case 13:
                MixedCaseAdapter mixedCaseAdapter = (MixedCaseAdapter) this.target;
                // Opens order history from the adapter's activity with no extras.
                mixedCaseAdapter.activity.startActivity(new Intent(mixedCaseAdapter.activity, OrderHistoryActivity.class));
                return;
            case 14:
                TasteProfileCardAdapter tasteProfileCardAdapter = (TasteProfileCardAdapter) this.target;
                Objects.requireNonNull(tasteProfileCardAdapter);
                // With onboarding enabled the questionnaire opens with "taste profile" set to
                // false; otherwise the taste profile search screen opens.
                if (OnboardingHelper.isEnabled()) {
                    Intent intent5 = new Intent(tasteProfileCardAdapter.activity, TasteProfileQuestionnaireActivity.class);
                    intent5.putExtra("taste profile", false);
                    tasteProfileCardAdapter.activity.startActivity(intent5);
                } else {
                    tasteProfileCardAdapter.activity.startActivity(new Intent(tasteProfileCardAdapter.activity, TasteProfileSearchActivity.class));
                }
                // The signup event is tracked after either launch, with the adapter's profileId as
                // Club ID and its header text as Page.
                Analytics instance = Analytics.getInstance();
                instance.track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", tasteProfileCardAdapter.profileId, "Type", "Signup", "Page", tasteProfileCardAdapter.getHeaderText(), "Action", "Shop onboarding");
                return;
            case 15:
                PageDetailHeaderBinder.PageDetailHeaderHolder pageDetailHeaderHolder = (PageDetailHeaderBinder.PageDetailHeaderHolder) this.target;
                // Forwards the tap to the description view's own click handling, then hides
                // read-more (8 is View.GONE) and removes its listener, so this holder's read-more
                // cannot fire again until it is bound anew.
                pageDetailHeaderHolder.descriptionView.performClick();
                pageDetailHeaderHolder.readMoreView.setVisibility(8);
                pageDetailHeaderHolder.readMoreView.setOnClickListener(null);
                return;
            case 16:
                CartTopBinder cartTopBinder = (CartTopBinder) this.target;
                Objects.requireNonNull(cartTopBinder);
                // Both event variants carry the cart id; an UpsellingActivity host logs the upsell
                // event and any other host the single-cart event.
                Serializable[] objArr = {"Cart ID", cartTopBinder.cart.id};
                Analytics.AnalyticsEvent cartEvent;
                if (cartTopBinder.activity instanceof UpsellingActivity) {
                    cartEvent = Analytics.AnalyticsEvent.CART_BUTTON_CONTINUE_SHOPPING_UPSELL;
                } else {
                    cartEvent = Analytics.AnalyticsEvent.CART_BUTTON_CONTINUE_SHOPPING_SINGLE_CART;
                }
                Analytics.getInstance().track(cartEvent, objArr);
                // The explore results screen is addressed by class name within this app's package,
                // and receives the cart's merchant_id to filter by.
                Intent intent6 = new Intent();
                intent6.setClassName(CoreApplication.instance.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
                intent6.putExtra("merchant_id", cartTopBinder.cart.merchant_id);
                cartTopBinder.activity.startActivity(intent6);
                return;
            case 17:
                IxdaTixBand ixdaTixBand = (IxdaTixBand) this.target;
                // The smart-order preview action is applied with the wine club banner as its
                // source before the band event is tracked and the club opens.
                SmartOrderManager.SmartOrderAction.SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE.apply(AnalyticsSource.WINE_CLUB_BANNER, ixdaTixBand.analytics);
                // The band's first item must be a IxdaTix.
                IxdaTix ixdaTix = (IxdaTix) ixdaTixBand.getItem(0);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Wine club banner", "Club ID", Long.valueOf(ixdaTix.id), "Action", "Open");
                // The club is passed both as its id and as the whole object, with the USP campaign
                // flag set to true.
                Intent intent7 = new Intent(ixdaTixBand.activity, IxdaTixMainActivity.class);
                intent7.putExtra("wine_club_id", ixdaTix.id);
                intent7.putExtra("wine_club", ixdaTix);
                intent7.putExtra("show_usp_campaign", true);
                // Started for a result with request code 7653; the pending transition uses
                // zoom_enter as both the enter and the exit animation.
                ixdaTixBand.activity.startActivityForResult(intent7, 7653);
                Activity activity = ixdaTixBand.activity;
                activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_enter);
                return;
            case 18:
                TasteProfileQuestionnaireAlternativeStyleFragment tasteProfileQuestionnaireAlternativeStyleFragment = (TasteProfileQuestionnaireAlternativeStyleFragment) this.target;
                // The "never" answer records StyleAnswer.NEVER for the tapped view.
                tasteProfileQuestionnaireAlternativeStyleFragment.bindChoices(v, StyleAnswer.NEVER);
                return;
            case 19:
                TasteProfileQuestionnairePreferredStyleFragment tasteProfileQuestionnairePreferredStyleFragment = (TasteProfileQuestionnairePreferredStyleFragment) this.target;
                int i19 = TasteProfileQuestionnairePreferredStyleFragment.unusedCode;
                Objects.requireNonNull(tasteProfileQuestionnairePreferredStyleFragment);
                // A tap here stores the red preferred-style answer against the tapped view.
                tasteProfileQuestionnairePreferredStyleFragment.bindSelection(v, StyleAnswerPreferred.RED);
                return;
            case 20:
                // Here target is a View, not its owner: its context must be an Activity for the
                // cast, and chat opens with null for both other arguments.
                SupportUtils.openChat(null, (Activity) ((View) this.target).getContext(), null);
                return;
            case 21:
                SearchSuggestion searchSuggestion = (SearchSuggestion) this.target;
                Objects.requireNonNull(searchSuggestion);
                // The payload is four values: "Type" with "Grape" or "Regional Style", then
                // "Object ID" with that object's id. A grape wins when both are set, and with
                // neither both values are null.
                Analytics analytics = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.SEARCH_BUTTON_LEARN;
                Serializable[] objArr2 = new Serializable[4];
                objArr2[0] = "Type";
                Grape grape = searchSuggestion.grape;
                if (grape != null) {
                    objArr2[1] = "Grape";
                } else {
                    objArr2[1] = searchSuggestion.wineStyle != null ? "Regional Style" : null;
                }
                objArr2[2] = "Object ID";
                if (grape != null) {
                    objArr2[3] = grape.getId();
                } else {
                    WineStyle wineStyle = searchSuggestion.wineStyle;
                    objArr2[3] = wineStyle != null ? wineStyle.getId() : null;
                }
                analytics.track(analyticsEvent, objArr2);
                // A grape opens the grape page; otherwise a style opens the style page with its
                // description collapsed and this class's simple name as "from". For example, a
                // suggestion with only a wineStyle logs "Regional Style" with the style id and
                // opens StylePageDetailActivity, while one with neither starts nothing.
                Intent intent8 = null;
                if (searchSuggestion.grape != null) {
                    intent8 = new Intent(searchSuggestion.activity, GrapePageDetailActivity.class);
                    intent8.putExtra("object_id", searchSuggestion.grape.getId());
                } else if (searchSuggestion.wineStyle != null) {
                    intent8 = new Intent(searchSuggestion.activity, StylePageDetailActivity.class);
                    intent8.putExtra("object_id", searchSuggestion.wineStyle.getId());
                    intent8.putExtra("IS_DESCRIPTION_EXPANDED", false);
                    intent8.putExtra("from", SearchSuggestion.class.getSimpleName());
                }
                if (intent8 != null) {
                    searchSuggestion.activity.startActivity(intent8);
                    return;
                }
                return;
            case 22:
                AdventureBanner adventureBanner = (AdventureBanner) this.target;
                // Only an image holding a BitmapDrawable takes this step, and a drawable of
                // another type fails the cast. A null drawable skips it, and the adventure screen
                // still opens.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) adventureBanner.imageView.getDrawable();
                if (bitmapDrawable != null) {
                    Context context = adventureBanner.imageView.getContext();
                    int i20 = yt.a_2.a;
                    new View(context).setTag("a");
                    zt.b_2 factor = new zt.b_2();
                    factor.c = 10;
                    factor.d = 2;
                    new yt.a_2.a_3(context, bitmapDrawable.getBitmap(), factor, false).a(adventureBanner.imageView);
                }
                // The banner itself is the Context that launches WineAdventureActivity, which
                // receives the adventure id under "ARG_ADVENTURE_ID".
                Intent intent9 = new Intent(adventureBanner, WineAdventureActivity.class);
                intent9.putExtra("ARG_ADVENTURE_ID", adventureBanner.adventureItem.adventure.id);
                adventureBanner.startActivity(intent9);
                return;
            case 23:
                WineOptionsDialog personalNoteDialog = (WineOptionsDialog) this.target;
                personalNoteDialog.dismiss();
                // The transaction removes any dialog already under the "AddEditPersonalNoteDialog"
                // tag before the new one is shown with the same tag, so only one remains.
                FragmentManager fragmentManager = personalNoteDialog.getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment previous = personalNoteDialog.getFragmentManager().findFragmentByTag("AddEditPersonalNoteDialog");
                if (previous != null) {
                    transaction.remove(previous);
                }
                // Added to the back stack, so pressing back pops the note dialog's transaction.
                transaction.addToBackStack(null);
                // Each id passed to the note dialog is null when its source object is null, and
                // the existing note text comes only from userVintage.
                Vintage vintage = personalNoteDialog.vintage;
                String personalNote = null;
                Long valueOf = vintage != null ? Long.valueOf(vintage.getId()) : null;
                UserVintage userVintage = personalNoteDialog.userVintage;
                Long local_id = userVintage == null ? null : userVintage.getLocal_id();
                LabelScan labelScan = personalNoteDialog.labelScan;
                Long local_id2 = labelScan != null ? labelScan.getLocal_id() : null;
                UserVintage userVintage2 = personalNoteDialog.userVintage;
                if (userVintage2 != null) {
                    personalNote = userVintage2.getPersonal_note();
                }
                PersonalNoteDialogFragmentSupport.newInstance(valueOf, local_id, local_id2, personalNote).show(transaction, "AddEditPersonalNoteDialog");
                // The add-personal-note event is tracked after the note dialog is shown.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_PERSONAL_NOTE);
                personalNoteDialog.dismiss();
                return;
            // Any other kind: the section's host must implement ActivityScrollHelper, and it is
            // asked to scroll with a null section and all three flags false.
            default:
                ((ActivityScrollHelper) ((HelpfulReviewsSection) this.target).host).scrollToSection(null, false, false, false);
                return;
        }
    }

    /**
     * The target comes first and the kind second, the reverse of the field order.
     */
    public ClickHandler(Object obj, int i9) {
        this.kind = i9;
        this.target = obj;
    }
}
