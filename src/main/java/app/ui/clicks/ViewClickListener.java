/*
 * Handles taps from many list rows, binders and screens in a single View.OnClickListener. An
 * integer action code picks one branch in onClick, and that branch casts the generic target and
 * payload back to the types it expects. Most branches either start an activity with extras or hand
 * the tapped item to a method on the target, and some send an analytics event first. Several
 * branches find the tapped item themselves from a view holder's adapter position, mapping it
 * through the owning binder when the list is built from several binders. All three fields are
 * final and set once in the constructor, so each listener is created with its code and objects
 * already bound.
 */
package app.ui.clicks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.twitter.sdk.android.tweetui.BaseTweetView;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineType;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;
import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.elbevik.activities.IxdaTixMainActivity;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.models.ExploreShowDetail;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import app.adapters.CartsAdapter;
import app.adapters.OrderHistoryAdapter;
import app.adventures.AdventuresAdapter;
import app.analytics.event.Analytics;
import app.checkout.options.DeliveryInstructionOptionsAdapter;
import app.checkout2.CheckoutNavigator;
import app.checkout2.CustomOptionLauncher;
import app.dialog.PersonalNoteDialogFragmentSupport;
import app.explore.ExploreSectionBinder;
import app.feed.ActivityFeedAdapter;
import app.feed.CommentFeedAdapter;
import app.images.ImageVariationHelper;
import app.market.ClubReasonAdapter;
import app.market.binders.RegionTreeAdapter;
import app.market.section.OrderHistoryUtils;
import app.misc.ActivityResultHelper;
import app.misc.AddToCartRequest;
import app.misc.ExploreFilterIntentBuilder;
import app.misc.HighlightItem;
import app.misc.TakeoverBannerHelper;
import app.misc.TrackingSource;
import app.misc.UserVintageRepository;
import app.misc.VintageListHelper;
import app.misc.VintageRatingBinder;
import app.navigation.ActivityLauncher;
import network.NetworkUtils;
import app.profile.ProfileAdapter;
import app.search.SearchResultItem;
import app.search2.SearchResultsAdapter;
import app.search2.SearchCategoryBinder;
import app.checkout.holders.CarrierServiceViewHolder;
import app.tasks.ShowAllBinder;
import tweetmodel.TweetData;
import com.twitter.sdk.android.tweetui.LinkClickCallback;
import app.ui.adapters.MyWinesAdapter;
import app.ui.adapters.UserVintageAdapter;
import app.ui.adapters.VintageViewHolder;
import app.ui.holders.ReviewViewHolder;
import app.ixdatix.ShippingOptionsAdapter;
import app.gartetia.CollapsibleAdapter;
import app.solbenor.GrapeAdapter;
import app.solbenor.RecommendedVintages;
import app.solbenor.SummaryTabsBinder;
import app.solbenor.VintageActionHandler;
import app.solbenor.WineDetailsState;

import java.util.ArrayList;

/**
 * One class serves every click kind, so a new kind needs a new case with an unused action number,
 * and callers must pass the exact target and payload types that case casts to.
 */
public final class ViewClickListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick. Codes 0 to 27 have their own cases, and any other value,
     * negative or larger, falls to the default show-all branch.
     */
    public final int action;
    /**
     * Object that owns the behaviour: an adapter, binder, view holder, fragment or activity. Each
     * branch casts it to one concrete type, so pairing it with the wrong action throws
     * ClassCastException when the view is clicked, not when the listener is built.
     */
    public final Object target;
    /**
     * Second object for the branch. Depending on the action it is the tapped model item, a view
     * holder to resolve a position from, an activity, a binder or an adapter.
     */
    public final Object payload;

    /**
     * Parameters come in the order target, payload, action, which differs from the field order.
     * Nothing is checked here, so a wrong pairing only surfaces on the first click.
     */
    public ViewClickListener(final Object target, final Object payload, final int action)
    {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(final View view)
    {
        // Each case casts target and payload to the types its action implies and ends with break,
        // so no case falls through into the next.
        switch (action)
        {
            // Tweet link: forward to the link callback or open the URL
            case 0:
                {
                    final BaseTweetView tweetView = (BaseTweetView) target;
                    final TweetData tweet = (TweetData) payload;
                    final LinkClickCallback cardReuseCallback = tweetView.d;

                    // When a link callback is present the click goes to it and no intent is
                    // started.
                    if (cardReuseCallback != null)
                    {
                        ImageVariationHelper.getUrl(tweet.details.link);
                        cardReuseCallback.onLinkClick();
                    }
                    else
                    {
                        // Without a callback, the link is turned into a URL and sent as an
                        // ACTION_VIEW intent, so any app that can view that URI may handle it.
                        final Intent intent = new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(ImageVariationHelper.getUrl(tweet.details.link))
                        );

                        // A false return means no activity was started, and the click then only
                        // logs an error under the "TweetUi" tag.
                        if (!NetworkUtils.startActivitySafely(tweetView.getContext(), intent))
                            Log.e("TweetUi", "Activity cannot be found to open URL");
                    }

                    break;
                }

            // User vintage: perform the action for the item
            case 1:
                {
                    // The adapter's activity and a com.facebook.share.internal.c_2 built from the
                    // adapter, the tapped user vintage and the code 4 go to
                    // ActivityResultHelper.execute. The search result case uses the same type with
                    // code 12.
                    final UserVintageAdapter userVintageAdapter = (UserVintageAdapter) target;
                    final UserVintageUnifiedBackend userVintage = (UserVintageUnifiedBackend) payload;

                    ActivityResultHelper.execute(
                        userVintageAdapter.activity,
                        new com.facebook.share.internal.c_2(userVintageAdapter, userVintage, 4)
                    );

                    break;
                }

            // Cellar count: decrease by one
            case 2:
                {
                    // Decreases the cellar count of the tapped row by one and tracks a "Minus"
                    // button press under the list's title.
                    final MyWinesAdapter adapter = (MyWinesAdapter) target;
                    final VintageViewHolder holder = (VintageViewHolder) payload;

                    // Analytics
                    Analytics.getInstance().track(
                        Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS,
                        "List",
                        adapter.title,
                        "Button",
                        "Minus"
                    );

                    // The current count is parsed from the text shown on the row, so the displayed
                    // value is what gets decremented. Text that is not a number makes parseInt
                    // throw NumberFormatException.
                    final int count = Integer.parseInt(holder.cellarCountText.getText().toString());

                    // A count of zero is left unchanged, so the value never goes below zero. For
                    // example, a row showing "3" is updated to 2 and recorded with
                    // CellarHistoryType.consume.
                    if (count > 0)
                        adapter.updateCellarCount(holder, count - 1, CellarHistoryType.consume);

                    break;
                }

            // Grape: open the grape page
            case 3:
                {
                    // The holder's item view supplies the context both for building the intent and
                    // for starting it.
                    final GrapeAdapter.GrapeViewHolder holder = (GrapeAdapter.GrapeViewHolder) target;
                    final Grape vintage = (Grape) payload;

                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_GRAPES);

                    final Intent upIntent = new Intent(
                        holder.itemView.getContext(),
                        GrapePageDetailActivity.class
                    );

                    // The grape id travels under "object_id", the same key the region case uses
                    // for its detail page.
                    upIntent.putExtra("object_id", vintage.getId());

                    holder.itemView.getContext().startActivity(upIntent);

                    break;
                }

            // Recommended vintage: open the comparison
            case 4:
                {
                    final RecommendedVintages binder = (RecommendedVintages) target;
                    final RecommendedVintages.RecommendedHolder holder =
                            (RecommendedVintages.RecommendedHolder) payload;

                    // Only the tapped row's itemView reaches openComparison, not the holder
                    // itself.
                    binder.openComparison(holder.itemView);
                    break;
                }

            // Personal note: show the edit dialog
            case 5:
                {
                    final VintageActionHandler actionHandler = (VintageActionHandler) target;
                    final UserVintage userVintage = (UserVintage) payload;

                    // A known vintage id selects the PersonalNoteDialogFragmentSupport factory.
                    // Otherwise the dialog is built by hand and keyed on the local label id. Both
                    // paths first remove any fragment already tagged "AddEditPersonalNoteDialog"
                    // in the same transaction, so repeated taps do not stack two note dialogs.
                    if (userVintage.getVintage_id() != null)
                    {
                        final FragmentManager manager =
                                actionHandler.activity.getSupportFragmentManager();
                        final FragmentTransaction transaction =
                                manager.beginTransaction();
                        final Fragment noteDialog =
                                actionHandler.activity.getSupportFragmentManager().findFragmentByTag(
                                        "AddEditPersonalNoteDialog"
                                );

                        if (noteDialog != null)
                            transaction.remove(noteDialog);

                        // Both branches add the transaction to the back stack before showing the
                        // dialog, so popping the back stack removes the dialog again.
                        transaction.addToBackStack(null);

                        // The factory receives the vintage id, the local user-vintage id, null as
                        // its third argument, and the current note text.
                        PersonalNoteDialogFragmentSupport.newInstance(
                                userVintage.getVintage_id(),
                                userVintage.getLocal_id(), null,
                                userVintage.getPersonal_note()
                        ).show(transaction, "AddEditPersonalNoteDialog");
                    }
                    else
                    {
                        final FragmentManager manager =
                                actionHandler.activity.getSupportFragmentManager();
                        final FragmentTransaction transaction =
                                manager.beginTransaction();
                        final Fragment noteDialog =
                                actionHandler.activity.getSupportFragmentManager().findFragmentByTag(
                                        "AddEditPersonalNoteDialog"
                                );

                        if (noteDialog != null)
                            transaction.remove(noteDialog);

                        transaction.addToBackStack(null);

                        // The label id is a primitive long, while the user-vintage id is a boxed
                        // Long that may be null. That difference decides which bundle keys are
                        // written below.
                        final long labelId = userVintage.getLocal_label_id();
                        final Long userVintageId = userVintage.getLocal_id();
                        final String personalNote = userVintage.getPersonal_note();

                        final AddEditPersonalNoteDialogFragment dialog = new AddEditPersonalNoteDialogFragment();
                        final Bundle bundle = new Bundle();

                        // The label id is always written. The other two keys depend on the
                        // user-vintage id.
                        bundle.putLong("arg_label_id", labelId);

                        // The note is passed only when a user-vintage id exists and the note is
                        // non-empty. With a null id the dialog receives the label id alone, even
                        // if a note is present.
                        if (userVintageId != null)
                        {
                            bundle.putLong("arg_uservintage_id", userVintageId);

                            if (!TextUtils.isEmpty(personalNote))
                                bundle.putString("arg_personal_note", personalNote);
                        }

                        dialog.setArguments(bundle);
                        // Shown with the same tag as the lookup above, so the next tap can find
                        // and remove this instance.
                        dialog.show(transaction, "AddEditPersonalNoteDialog");
                    }

                    break;
                }

            // Summary tabs: select the critics tab
            case 6:
                {
                    final SummaryTabsBinder binder = (SummaryTabsBinder) target;
                    final SummaryTabsBinder.SummaryTabsHolder holder = (SummaryTabsBinder.SummaryTabsHolder) payload;

                    // autoSelect is set to false before selectCriticsTab runs, so that call
                    // already sees the flag cleared.
                    binder.autoSelect = false;

                    // Analytics
                    Analytics.getInstance()
                    .track(
                        Analytics.AnalyticsEvent.WINE_SCREEN_ACTION,
                        "Type",
                        "Summary tab: Critics"
                    );

                    binder.selectCriticsTab(holder);

                    break;
                }

            // Merchant: open it
            case 7:
                {
                    final WineDetailsState binder = (WineDetailsState) target;
                    final MerchantBackend merchant = (MerchantBackend) payload;

                    // The whole merchant object is handed to openMerchant, and no analytics event
                    // is sent in this case.
                    binder.openMerchant(merchant);
                    break;
                }


            // Carrier service: select it unless it is the current one
            case 8:
                {
                    final ShippingOptionsAdapter adapter = (ShippingOptionsAdapter) target;
                    final CarrierServiceViewHolder holder = (CarrierServiceViewHolder) payload;

                    // The service is looked up by the holder's current adapter position in the
                    // adapter's own carrierServices list, not by a value captured at bind time.
                    final CarrierService carrierService =
                            adapter.carrierServices.get(holder.getAdapterPosition());

                    // Tapping the service whose id already equals the cart's
                    // carrier_service_system_id does nothing, so the listener only hears of a
                    // change to a different service.
                    if (!carrierService.carrierServiceSystemId.equals(
                            adapter.cartBackend.carrier_service_system_id
                    ))
                    {
                        adapter.listener.onServiceSelected(carrierService);
                    }

                    break;
                }

            // Delivery instruction option: launch custom input or return the selection
            case 9:
                {
                    final DeliveryInstructionOptionsAdapter adapter =
                            (DeliveryInstructionOptionsAdapter) target;
                    final DeliveryInstructionOptionsAdapter.DeliveryInstructionViewHolder holder =
                            (DeliveryInstructionOptionsAdapter.DeliveryInstructionViewHolder) payload;
                    // Adapter positions are translated through parent.getPositionInBinder before indexing
                    // the options list.
                    final OptionBackend optionBackend = adapter.options.get(
                            adapter.parent.getPositionInBinder(holder.getBindingAdapterPosition())
                    );

                    // An option whose id equals Integer.MAX_VALUE is routed to
                    // CustomOptionLauncher with the option's name. Any other id ends this screen
                    // with the option as its result.
                    if (optionBackend.id == Integer.MAX_VALUE)
                    {
                        // Option without a predefined value
                        CustomOptionLauncher.launch(
                                adapter.activity,
                                optionBackend.name
                        );
                    }
                    else
                    {
                        final Intent intent = new Intent();

                        // The whole OptionBackend object is placed in the intent under
                        // "ARG_SELECTED_OPTION".
                        intent.putExtra("ARG_SELECTED_OPTION", optionBackend);

                        // -1 is Activity.RESULT_OK. The result is set before finish so the calling
                        // screen receives the selected option.
                        adapter.activity.setResult(-1, intent);
                        adapter.activity.finish();
                    }

                    break;
                }

            // Wine club: open the club page
            case 10:
                {
                    final ProfileAdapter adapter = (ProfileAdapter) target;
                    final IxdaTix club = (IxdaTix) payload;

                    // Analytics
                    Analytics.getInstance().track(
                        Analytics.AnalyticsEvent.PROFILE_BAND_ACTION,
                        "Band type",
                        "Wine Club",
                        "Club ID",
                        club.id,
                        "Action",
                        "Join"
                    );

                    // The intent is built from the fragment's context but started through the
                    // fragment's activity.
                    final Intent intent = new Intent(
                        adapter.fragment.getContext(),
                        IxdaTixMainActivity.class
                    );

                    // The club id is sent on its own under "wine_club_id", and the whole club
                    // object also goes under "wine_club".
                    intent.putExtra("wine_club_id", club.id);

                    intent.putExtra("wine_club", club);

                    adapter.fragment.getActivity()
                    .startActivity(intent);
                    break;
                }

            // Takeover banner: skip it and close
            case 11:
                {
                    final BaseFragment binder = (BaseFragment) target;
                    final Banner banner = (Banner) payload;

                    // skipBanner runs before the activity finishes, so the banner is handled while
                    // the screen still exists. The activity then closes with its shared-element
                    // transition.
                    TakeoverBannerHelper.skipBanner(banner);

                    binder.getActivity().supportFinishAfterTransition();
                    break;
                }


            // Rating: show the existing rating or start a new one
            case 12:
                {
                    final VintageRatingBinder binder = (VintageRatingBinder) target;
                    final WineDetailsState.RatingHolder horizontalViewHolder = (WineDetailsState.RatingHolder) payload;

                    // A new rating starts when the rating is not shown or no local review exists.
                    // The existing rating is displayed only when a rating is shown and a local
                    // review is present. The holder's source is passed on either way.
                    if (!binder.ratingShown || binder.noLocalReview)
                        horizontalViewHolder.getRatingHost().startRating(
                            null,
                                true,
                            horizontalViewHolder.getSource(),
                                true
                        );
                    else
                        horizontalViewHolder.getRatingHost().showRating(
                            horizontalViewHolder.getRating(),
                            horizontalViewHolder.getSource()
                        );

                    break;
                }

            // Reviews: open the comment feed for a single review, the friends' reviews otherwise
            case 13:
                {
                    final HighlightItem.ReviewItem binder = (HighlightItem.ReviewItem) target;
                    final Activity activity = (Activity) payload;

                    final Intent intent = new Intent();
                    final Review myReview = binder.reviews.get(0);

                    // Exactly one review opens its comment feed. Any other count opens the
                    // friends' review list, seeded with the ids from the first review.
                    if (binder.reviews.size() == 1)
                    {
                        intent.setClassName(activity, "com.soltator.activities.CommentFeedActivity");
                        intent.putExtra("activity_id", myReview.getActivityId());

                        // Likes default to 0 when the review activity has no statistics, so the
                        // "total_likes" extra is always present.
                        int total_likes = 0;

                        if (myReview.getReview_activity().getActivityStatistics() != null)
                            total_likes =
                                    myReview.getReview_activity().getActivityStatistics().getLikes_count();

                        intent.putExtra("total_likes", total_likes);
                    }
                    else
                    {
                        intent.setClassName(activity, "com.soltator.activities.FriendsReviewActivity");
                        final Bundle bundle = new Bundle();

                        // Each id is added only when it is set. A null user-vintage id, or a
                        // vintage id of 0 or less, leaves that key out of the bundle.
                        if (myReview.getUser_vintage_id() != null)
                            bundle.putLong("USER_VINTAGE_ID", myReview.getUser_vintage_id());

                        if (myReview.getVintageId() > 0)
                            bundle.putLong("VINTAGE_ID", myReview.getVintageId());

                        intent.putExtras(bundle);
                    }

                    // Both targets are started for a result with request code 2004, so their
                    // outcome comes back to this activity's onActivityResult under that code.
                    activity.startActivityForResult(intent, 2004);
                    break;
                }

            // Vintage comparison: submit a request for the vintage
            case 14:
                {
                    final VintageListHelper.VintageViewHolder holder = (VintageListHelper.VintageViewHolder) target;
                    final Vintage vintage = (Vintage) payload;
                    // The row's context is cast to AppCompatActivity, so this case needs the row
                    // to be hosted directly by such an activity.
                    final AppCompatActivity activity =
                            (AppCompatActivity) holder.itemView.getContext();
                    final AddToCartRequest request = new AddToCartRequest(activity);

                    // All fields are set before submit runs. The user vintage is looked up by the
                    // same vintage id, so the request carries whatever UserVintageRepository holds
                    // for that wine.
                    request.setVintageId(vintage.getId());
                    request.trackingSource = TrackingSource.VINTAGE_COMPARISON;
                    request.setUserVintage(UserVintageRepository.getByVintageId(vintage.getId()));
                    request.submit();

                    break;
                }

            // Activity item: open its comments
            case 15:
                {
                    final ActivityFeedAdapter activityFeedAdapter = (ActivityFeedAdapter) target;
                    final ActivityFeedAdapter.ActivityViewHolder holder = (ActivityFeedAdapter.ActivityViewHolder) payload;

                    // The binding position is converted by toSourcePosition before getItem, so the
                    // lookup indexes the adapter's own items rather than the raw row position.
                    final ActivityItemBase item =
                            activityFeedAdapter.getItem(
                                    activityFeedAdapter.toSourcePosition(holder.getBindingAdapterPosition())
                            );

                    activityFeedAdapter.openComments(holder.itemView.getContext(), item.id);

                    break;
                }

            // Comment: open the commenter's profile
            case 16:
                {
                    final CommentFeedAdapter activityFeedAdapter = (CommentFeedAdapter) target;
                    final CommentBasic comment = (CommentBasic) payload;

                    // Only the commenter's user id is needed, and the adapter's own activity is
                    // used to open the profile.
                    activityFeedAdapter.openUserProfile(
                        activityFeedAdapter.activity,
                        comment.user.getId()
                    );

                    break;
                }

            // Wine style: open the style rank list
            case 17:
                {
                    final StyleDetailActivity styleDetailActivity = (StyleDetailActivity) target;
                    // The ratings count passed below comes from the activity's userWineStyle, not
                    // from the tapped style.
                    final WineStyle style = (WineStyle) payload;

                    // The rank list is filtered by the style's name; "country" picks its country ranking.
                    styleDetailActivity.openStyleRankList(
                        style.getName(),
                        "country",
                            styleDetailActivity.userWineStyle.getRatings_count()
                    );

                    break;
                }

            // Order: open its details
            case 18:
                {
                    final OrderHistoryAdapter orderHistoryAdapter = (OrderHistoryAdapter) target;
                    final PurchaseOrder order = (PurchaseOrder) payload;

                    // Analytics
                    Analytics.getInstance()
                    .track(
                        Analytics.AnalyticsEvent.ORDER_HISTORY_ORDER_DETAILS,
                        "Screen",
                        "Orders Overview",
                        "Order id",
                        order.id
                    );

                    // Tracking runs first. The order id is then handed, together with the
                    // adapter's overview fragment, to OrderHistoryUtils.
                    OrderHistoryUtils.openOrderDetails(orderHistoryAdapter.overviewFragment, order.id);

                    break;
                }

            // Cart: start the checkout
            case 19:
                {
                    final CartsAdapter cartsAdapter = (CartsAdapter) target;
                    final CartsAdapter.CartViewHolder holder = (CartsAdapter.CartViewHolder) payload;
                    // The cart is read at the holder's current adapter position. A null entry at
                    // that position is skipped, and no checkout starts.
                    final CartBackend item = cartsAdapter.carts.get(holder.getAdapterPosition());

                    if (item != null)
                        CheckoutNavigator.startCheckout(cartsAdapter.activity, item);

                    break;
                }

            // Wine club reason: return the selection
            case 20:
                {
                    final ClubReasonAdapter adapter = (ClubReasonAdapter) target;
                    final ClubReasonAdapter.ViewHolder holder = (ClubReasonAdapter.ViewHolder) payload;
                    // Positions are mapped through context.getPositionInBinder before indexing reasons,
                    // as in the delivery option case.
                    final IxdaTixReason reason =
                            adapter.reasons.get(adapter.context.getPositionInBinder(holder.getAdapterPosition()));
                    // The adapter's listener is cast to ReasonActivityWithBottomSheetBehaviour, so
                    // this case requires that activity to be the listener.
                    final ReasonActivityWithBottomSheetBehaviour
                            reasonActivityWithBottomSheetBehaviour =
                            (ReasonActivityWithBottomSheetBehaviour) adapter.listener;

                    final Intent intent = new Intent();

                    // The reason type comes from the activity and the reason from the tapped row.
                    // Both go back to the caller with RESULT_OK (-1), set before the activity
                    // finishes with its transition.
                    intent.putExtra("WINE_CLUB_REASON_TYPE", reasonActivityWithBottomSheetBehaviour.reasonType);

                    intent.putExtra("WINE_CLUB_SELECTED_REASON", reason);

                    reasonActivityWithBottomSheetBehaviour.setResult(-1, intent);

                    reasonActivityWithBottomSheetBehaviour.supportFinishAfterTransition();

                    break;
                }

            // Region: open the region page
            case 21:
                {
                    final RegionTreeAdapter.RegionItemHolder holder = (RegionTreeAdapter.RegionItemHolder) target;
                    final RegionBackend region = (RegionBackend) payload;

                    final Intent intent = new Intent(
                            holder.itemView.getContext(),
                            RegionPageDetailActivity.class
                    );

                    // The region id goes under "object_id", the same key the grape case uses.
                    intent.putExtra("object_id", region.getId());

                    holder.itemView.getContext().startActivity(intent);
                    break;
                }

            // User: open the profile
            case 22:
                {
                    final MixedCaseFragment.UserAdapter binder = (MixedCaseFragment.UserAdapter) target;

                    final User user = (User) payload;

                    final Activity activity = binder.fragment.getActivity();

                    // A null activity (fragment detached) or a finishing one turns the tap into a
                    // no-op, so no profile opens on a screen that is closing.
                    if (activity != null && !activity.isFinishing())
                    {
                        final Intent intent = new Intent();
                        // The profile screen is named by a class-name string rather than a class
                        // reference, and the user id goes under "arg_user_id".
                        intent.setClassName(activity, "com.soltator.profile.UserProfileActivity");
                        intent.putExtra("arg_user_id", user.getId());
                        activity.startActivity(intent);
                    }

                    break;
                }

            // Search category: open the explore results for the item
            case 23:
                {
                    final SearchCategoryBinder.CategoryViewHolder viewHolder = (SearchCategoryBinder.CategoryViewHolder) target;
                    // Here the holder is the target and the binder is the payload, the reverse of
                    // most other cases.
                    final SearchCategoryBinder this$0 = (SearchCategoryBinder) payload;
                    final Object originalItem;

                    // A negative binding position means the holder is no longer bound, and the tap
                    // is then ignored.
                    if (viewHolder.getBindingAdapterPosition() >= 0)
                    {
                        // The item is read from the differ's current list at that position. An
                        // item of none of the five checked types does nothing and tracks nothing.
                        originalItem = this$0.differ.getCurrentList().get(viewHolder.getBindingAdapterPosition());

                        if (originalItem instanceof WineType)
                        {
                            // The search model's WineType is converted to the other WineType
                            // through WineType.get with the int value of its id, and that
                            // converted value is used as the filter.
                            final ArrayList<com.soltator.databasemanager.othermodels.WineType> types = new ArrayList<>();
                            com.soltator.databasemanager.othermodels.WineType wt =
                                    com.soltator.databasemanager.othermodels.WineType.get(((WineType) originalItem).getId().intValue());
                            types.add(wt);
                            // Every branch follows the same order: track the suggestion with its
                            // category and position, build a one-element filter list, set it on a
                            // new ExploreFilterIntentBuilder, then launch the results.
                            this$0.trackSuggestionSelected("type", viewHolder.getBindingAdapterPosition());
                            ExploreFilterIntentBuilder builder = new ExploreFilterIntentBuilder(view.getContext());
                            builder.wineTypes = types;
                            builder.launchResults();
                        }
                        else if (originalItem instanceof Grape)
                        {
                            final ArrayList<Long> grapeIds = new ArrayList<>();
                            grapeIds.add(((Grape) originalItem).getId());
                            this$0.trackSuggestionSelected("grape", viewHolder.getBindingAdapterPosition());
                            ExploreFilterIntentBuilder builder = new ExploreFilterIntentBuilder(view.getContext());
                            builder.grapeIds = grapeIds;
                            builder.launchResults();
                        }
                        else if (originalItem instanceof WineStyle)
                        {
                            final ArrayList<Long> wineStyleIds = new ArrayList<>();
                            wineStyleIds.add(((WineStyle) originalItem).getId());
                            this$0.trackSuggestionSelected("wine_style", viewHolder.getBindingAdapterPosition());
                            ExploreFilterIntentBuilder builder = new ExploreFilterIntentBuilder(view.getContext());
                            builder.styleIds = wineStyleIds;
                            builder.launchResults();
                        }
                        else if (originalItem instanceof Country)
                        {
                            final ArrayList<String> countries = new ArrayList<>();
                            // Countries are filtered by their code strings, while the other
                            // categories use numeric ids.
                            countries.add(((Country) originalItem).getCode());
                            this$0.trackSuggestionSelected("country", viewHolder.getBindingAdapterPosition());
                            ExploreFilterIntentBuilder builder = new ExploreFilterIntentBuilder(view.getContext());
                            builder.countries = countries;
                            builder.launchResults();
                        }
                        else if (originalItem instanceof Region)
                        {
                            final ArrayList<Long> region = new ArrayList<>();
                            region.add(((Region) originalItem).getId());
                            this$0.trackSuggestionSelected("region", viewHolder.getBindingAdapterPosition());
                            ExploreFilterIntentBuilder builder = new ExploreFilterIntentBuilder(view.getContext());
                            builder.regionIds = region;
                            builder.launchResults();
                        }
                    }

                    break;
                }

            // Search result: load the item
            case 24:
                {
                    final SearchResultsAdapter binder = (SearchResultsAdapter) target;

                    final RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) payload;

                    // The adapter position is mapped to the row's index in this binder's results, as
                    // the list holds the exact match, full and collapsed binders one after another.
                    final int position = holder.getAdapterPosition() >= 0
                        ? binder.adapter.getPositionInBinder(holder.getAdapterPosition()) : -1;

                    // Both bounds are checked. A -1 from an unbound holder, or an index past the
                    // end of the results, ends the tap. For example, with 3 results, position 3 is
                    // rejected.
                    if (position >= 0
                        && binder.results.size() > position)
                    {
                        final SearchResultItem item = binder.results.get(position);

                        // A null entry is skipped. Otherwise updateView receives the same type as
                        // the user vintage case, built here from the binder, the item and code 12.
                        if (item != null)
                            item.updateView(
                                new com.facebook.share.internal.c_2(binder, item, 12)
                            );
                    }

                    break;
                }

            // Adventure: open it
            case 25:
                {
                    final AdventuresAdapter binder = (AdventuresAdapter) target;
                    final AdventuresAdapter.AdventureViewHolder holder = (AdventuresAdapter.AdventureViewHolder) payload;

                    final int position = holder.getAdapterPosition();

                    // The adventure comes from the adapter's list at the holder's current
                    // position, and only its inner adventure id is passed on under
                    // "ARG_ADVENTURE_ID".
                    final UserAdventure adventuresListItem = binder.adventures.get(position);

                    final Intent intent = new Intent(
                            binder.context,
                            WineAdventureActivity.class
                    );

                    intent.putExtra("ARG_ADVENTURE_ID", adventuresListItem.adventure.id);

                    binder.context.startActivity(intent);

                    break;
                }

            // Explore section: open the results
            case 26:
                {
                    final ExploreSectionBinder binder = (ExploreSectionBinder) target;
                    final ExploreShowDetail detail = (ExploreShowDetail) payload;

                    final Intent intent = new Intent();

                    // The results screen is named by a class-name string, and the binder's context
                    // is used both to build and to start the intent.
                    intent.setClassName(binder.context, "com.soltator.activities.ExploreResultsActivity");

                    // The detail's URL is carried as the intent's data URI, not as an extra.
                    intent.setData(Uri.parse(detail.url));

                    binder.context.startActivity(intent);

                    break;
                }

            // Review: open the reviewer's profile
            case 27:
                {
                    final ReviewViewHolder holder = (ReviewViewHolder) target;
                    final Review review = (Review) payload;

                    // Opens the profile of the review's author through ActivityLauncher, using the
                    // holder's activity.
                    ActivityLauncher.openUserProfile(holder.activity, review.getUserId());

                    break;
                }

            // Show all: expand the remaining items
            default:
                {
                    final ShowAllBinder binder = (ShowAllBinder) target;
                    final CollapsibleAdapter adapter = (CollapsibleAdapter) payload;

                    // getAndSet clears visible in one step, so notifyRemoved(0) runs at most once, even
                    // on repeated taps.
                    if (binder.visible.getAndSet(false))
                    binder.notifyRemoved(0);

                    // expanded is set before the insert notice, so the adapter already reports its
                    // expanded state when the new rows are laid out.
                    adapter.expanded = true;

                    // Rows from position 3 to the end are announced as inserted, since the first
                    // three were already shown. For example, with 10 data items, 7 rows are
                    // inserted starting at position 3.
                    adapter.notifyRangeInserted(3, adapter.getDataSize() - 3);

                    break;
                }
        }
    }
}
