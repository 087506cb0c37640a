/*
 * Sends click handling from many screens and list adapters through one View.OnClickListener. The
 * integer action chosen at construction picks a switch branch, which casts target and payload to
 * the types that branch expects and acts on them. Most branches start another activity with
 * extras, launch the quantity picker, or update adapter selection state and tell RecyclerView
 * which rows changed. All three fields are final, so each instance keeps one behaviour for its
 * whole life. If the target or payload does not have the type the action expects, the click throws
 * a ClassCastException, and any action outside 0 to 21 is handled as a banner click.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.http.AccountSession;
import app.adapters.ExploreResultsAdapter;
import app.adapters.RegionListAdapter;
import app.adapters.WinePreferenceAdapter;
import app.adventure.binders.BannerAdapter;
import app.analytics.event.Analytics;
import app.checkout.options.ShippingOptionsAdapter;
import app.checkout.holders.CarrierServiceViewHolder;
import app.checkout2.IcePackAdapter;
import app.comparators.IcePackPriceComparators;
import app.dispatch3.CallbackHandler;
import app.feed.ActivityFeedAdapter;
import app.feed.CommentFeedAdapter;
import app.feed.UserRatedFeedAdapter;
import app.market.binders.GrapeListAdapter;
import app.misc.AddToCartRequest;
import app.misc.CartManager;
import app.misc.CartSection;
import app.misc.QuantityPickerLauncher;
import app.misc.ShippingDestinationHelper;
import app.misc.SmartOrderManager;
import app.misc.TrackingSource;
import app.misc.ViewTypeInteractionRecorder;
import app.payment.PaymentMethod2;
import app.database.AppDatabaseHelper;
import app.elbevik.fragments.WineStyleContainer;
import app.selection.SingleSelectAdapter;
import app.sorting.SortSelectionListener;
import app.analytics.AnalyticsSource;
import app.ui.adapters.MyWinesAdapter;
import app.ui.adapters.SortOptionAdapter;
import app.ui.adapters.VintageListAdapter;
import app.ui.adapters.VintageViewHolder;
import network.NetworkUtils;
import app.ixdatix.PaymentMethodAdapter;
import app.solbenor.UserReviewAdapter;
import app.solbenor.VintageActionHandler;
import com.soltator.CoreApplication;
import com.soltator.activities.details.VintageDetailType;
import com.soltator.activities.CellarListActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.MyWishlistActivity;
import com.soltator.activities.RatingListActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.checkout.fragments.PickupLocationFragment;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.models.BannerGrid;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import soltator.web.app.R;

/**
 * Shared click listener; the action index selects which handler runs for the given target and payload.
 */
public final class ViewActionListener implements View.OnClickListener {
    /**
     * Branch selector read by onClick. Values 0 to 21 have their own cases, and every other value
     * falls through to the banner branch.
     */
    public final int action;
    /**
     * Per-click data whose expected type depends on action, such as a view holder, a model object
     * or a list of user vintages.
     */
    public final Object payload;
    /**
     * Object the chosen branch works on, usually an adapter, activity, fragment or handler, cast
     * to the type that action needs.
     */
    public final Object target;

    /**
     * Stores the three values as given and checks nothing; type mismatches only show up when the
     * click happens.
     */
    public ViewActionListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        // These two locals sit outside the switch because all cases share one scope. Only branches
        // 11 and 17 assign them, and both start out null.
        IcePacksBackend.Price price = null;
        CheckoutPriceBackend cachedPrice = null;
        switch (action) {
            // Mood image entry: opens the quantity picker for the entry's vintage, carrying the
            // entry's own pricing and merchant data.
            case 0:
                MoodImageDetailsActivity moodImageDetailsActivity = (MoodImageDetailsActivity) this.target;
                MoodImageDetailsActivity.ImageItem imageEntry = (MoodImageDetailsActivity.ImageItem) this.payload;
                Objects.requireNonNull(moodImageDetailsActivity);
                long vintageId = imageEntry.vintageId;
                PriceAvailabilityBackend priceAvailabilityBackend = imageEntry.priceAvailability;
                PriceAvailabilityBackend.MyVintage myVintage;
                // The vintage id from price availability is preferred when present.
                // requestedVintageId keeps the id the entry was built with, so both ids reach the
                // picker.
                if (priceAvailabilityBackend != null && (myVintage = priceAvailabilityBackend.vintage) != null) {
                    vintageId = myVintage.id;
                }
                // Apart from the two vintage ids, each picker field is copied straight from the
                // entry, so a null price or merchant in the entry reaches the picker as null.
                QuantityPickerLauncher quantityPickerLauncher = new QuantityPickerLauncher(moodImageDetailsActivity);
                quantityPickerLauncher.bottleTypeId = imageEntry.bottleTypeId;
                quantityPickerLauncher.checkoutPrice = imageEntry.price;
                quantityPickerLauncher.vintageId = vintageId;
                quantityPickerLauncher.requestedVintageId = imageEntry.vintageId;
                quantityPickerLauncher.merchantId = imageEntry.merchantId;
                quantityPickerLauncher.priceId = imageEntry.priceId;
                quantityPickerLauncher.sourceString = imageEntry.sourceString;
                quantityPickerLauncher.launchQuantityPicker();
                return;
            // Description text: the first tap on a four-line description expands it in place, and
            // any later tap hands off to the more button.
            case 1:
                WineListResultActivity wineListResultActivity = (WineListResultActivity) this.target;
                TextView descriptionView = (TextView) this.payload;
                Objects.requireNonNull(wineListResultActivity);
                if (descriptionView.getMaxLines() == 4) {
                    descriptionView.setMaxLines(Integer.MAX_VALUE);
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the container grows to fit the
                    // now unlimited lines.
                    wineListResultActivity.descriptionContainer.getLayoutParams().height = -2;
                    return;
                }
                // Once the description is no longer capped at four lines, it stops taking clicks
                // and the more button's own click handling runs instead.
                descriptionView.setClickable(false);
                wineListResultActivity.moreButton.performClick();
                return;
            // Friend source sort row: tapping a row toggles that source as the single selection
            // and reports the new value, which may be null, to the adapter's listener.
            case 2:
                SortOptionAdapter sortOptionAdapter = (SortOptionAdapter) this.target;
                SortOptionAdapter.SortOptionViewHolder sortOptionViewHolder = (SortOptionAdapter.SortOptionViewHolder) this.payload;
                Objects.requireNonNull(sortOptionAdapter);
                int adapterPosition = sortOptionViewHolder.getAdapterPosition();
                // Row positions map directly to enum ordinals, so the holder must be bound to a
                // row whose position is a valid FriendSource index.
                SortOptionAdapter.FriendSource friendSource = SortOptionAdapter.FriendSource.values()[adapterPosition];
                SortOptionAdapter.FriendSource previousSource = sortOptionAdapter.selectedSource;
                // True only when some other source was already selected, because only then does
                // another row need to drop its selected look.
                boolean selectionMoved = (previousSource == null || friendSource.equals(previousSource)) ? false : true;
                // Tapping the already selected source clears the selection instead of selecting it
                // again.
                if (friendSource.equals(sortOptionAdapter.selectedSource)) {
                    sortOptionAdapter.selectedSource = null;
                } else {
                    sortOptionAdapter.selectedSource = friendSource;
                }
                sortOptionAdapter.listener.setSource(sortOptionAdapter.selectedSource);
                sortOptionAdapter.bindSelection(sortOptionViewHolder, friendSource);
                // Every row except the tapped one is refreshed. For example, with four sources and
                // position 2 tapped, rows 0 and 1 are notified by the first call and row 3 by the
                // second.
                if (selectionMoved) {
                    if (adapterPosition != 0 && SortOptionAdapter.FriendSource.values().length > 1) {
                        sortOptionAdapter.notifyItemRangeChanged(0, adapterPosition);
                    }
                    int nextPosition = adapterPosition + 1;
                    if (nextPosition < SortOptionAdapter.FriendSource.values().length) {
                        sortOptionAdapter.notifyItemRangeChanged(nextPosition, SortOptionAdapter.FriendSource.values().length - nextPosition);
                        return;
                    }
                    return;
                }
                return;
            // Review button in a wine list: records the press when tracking is enabled and the
            // list has a name, then opens the comment feed for that entry's activity.
            case 3:
                VintageListAdapter vintageListAdapter = (VintageListAdapter) this.target;
                UserVintageUnifiedBackend userVintageUnifiedBackend = (UserVintageUnifiedBackend) this.payload;
                if (vintageListAdapter.isTrackingEnabled() && vintageListAdapter.getListName() != null) {
                    Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", vintageListAdapter.getListName(), "Button", "Open review");
                }
                Intent intent = new Intent(vintageListAdapter.activity, CommentFeedActivity.class);
                Review review = userVintageUnifiedBackend.review;
                // review_id is added only when both the review and its id exist, while activity_id
                // is always sent.
                if (review != null && review.getId() != null) {
                    intent.putExtra("review_id", userVintageUnifiedBackend.review.getId());
                }
                intent.putExtra("activity_id", userVintageUnifiedBackend.activityId);
                Fragment fragment = vintageListAdapter.fragment;
                // When a fragment hosts the adapter, it starts the activity with request code 1007
                // and receives the result. Without a fragment, the activity is started with no
                // result expected.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 1007);
                    return;
                } else {
                    vintageListAdapter.activity.startActivity(intent);
                    return;
                }
            // Overflow menu on a My Wines row: inflates the shared wine actions menu and shows one
            // removal entry chosen by the kind of host screen.
            case 4:
                MyWinesAdapter myWinesAdapter = (MyWinesAdapter) this.target;
                VintageViewHolder vintageViewHolder = (VintageViewHolder) this.payload;
                PopupMenu popupMenu = new PopupMenu(myWinesAdapter.activity, view, 0);
                android.view.Menu menu = popupMenu.getMenu();
                popupMenu.getMenuInflater().inflate(R.menu.wine_actions, menu);
                // The host activity type decides the removal item: rating list, wishlist, cellar,
                // or the general My Wines item for any other host.
                if (myWinesAdapter.activity instanceof RatingListActivity) {
                    myWinesAdapter.showMenuItem(menu, R.id.action_remove_my_rating);
                } else if (myWinesAdapter.activity instanceof MyWishlistActivity) {
                    myWinesAdapter.showMenuItem(menu, R.id.action_remove_from_wishlist);
                } else if (myWinesAdapter.activity instanceof CellarListActivity) {
                    myWinesAdapter.showMenuItem(menu, R.id.action_remove_all_bottles_from_cellar);
                } else {
                    myWinesAdapter.showMenuItem(menu, R.id.action_remove_from_my_wines);
                }
                // Menu item clicks go to a CallbackHandler built from this adapter and the tapped
                // holder.
                popupMenu.setOnMenuItemClickListener(new CallbackHandler(myWinesAdapter, vintageViewHolder));
                popupMenu.show();
                return;
            // User review row: when online, opens the comment feed for the review's activity with
            // request code 2004 through the adapter's fragment activity. When offline, the tap
            // does nothing and shows no message.
            case 5:
                UserReviewAdapter userReviewAdapter = (UserReviewAdapter) this.target;
                Review clickedReview = (Review) this.payload;
                Objects.requireNonNull(userReviewAdapter);
                if (NetworkUtils.isOnline()) {
                    Intent commentIntent = new Intent(view.getContext(), CommentFeedActivity.class);
                    commentIntent.putExtra("activity_id", clickedReview.getActivityId());
                    userReviewAdapter.fragmentActivity.startActivityForResult(commentIntent, 2004);
                    return;
                }
                return;
            // Scanned-at link: opens ScannedAtActivity with both the local user vintage id and the
            // vintage id, with request code 2012 so the host gets the result.
            case 6:
                VintageActionHandler vintageActionHandler = (VintageActionHandler) this.target;
                UserVintage userVintage = (UserVintage) this.payload;
                Objects.requireNonNull(vintageActionHandler);
                Intent scannedAtIntent = new Intent(view.getContext(), ScannedAtActivity.class);
                scannedAtIntent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                scannedAtIntent.putExtra("VINTAGE_ID", userVintage.getVintage_id());
                vintageActionHandler.host.startActivityForResult(scannedAtIntent, 2012);
                return;
            // Log entry with matching user vintages: the list must hold at least one item, because
            // the first one is read before the size is checked.
            case 7:
                VintageActionHandler relatedWinesHandler = (VintageActionHandler) this.target;
                List<UserVintage> list = (List) this.payload;
                Objects.requireNonNull(relatedWinesHandler);
                // With exactly one match, the wine goes to the add-to-cart flow with the MYLOG
                // source. With several matches, the related wines screen opens instead.
                UserVintage firstVintage = list.get(0);
                if (list.size() == 1) {
                    AddToCartRequest addToCartRequest = new AddToCartRequest((AppCompatActivity) view.getContext());
                    addToCartRequest.setVintage(firstVintage);
                    addToCartRequest.source = TrackingSource.MYLOG;
                    addToCartRequest.start();
                    return;
                }
                Intent relatedWinesIntent = new Intent(view.getContext(), MyLogRelatedWines.class);
                // The year and the wine name each come from the user's local corrections when
                // those are set and non-empty, and otherwise from the local vintage and its wine.
                // The name can end up null if the vintage has no local wine.
                String vintageYear = (firstVintage.getLocal_corrections() == null || TextUtils.isEmpty(firstVintage.getLocal_corrections().getVintage_year())) ? firstVintage.getLocal_vintage().getYear() : firstVintage.getLocal_corrections().getVintage_year();
                String wineName = (firstVintage.getLocal_corrections() == null || TextUtils.isEmpty(firstVintage.getLocal_corrections().getWine_name())) ? firstVintage.getLocal_vintage().getLocal_wine() != null ? firstVintage.getLocal_vintage().getLocal_wine().getName() : null : firstVintage.getLocal_corrections().getWine_name();
                if (!TextUtils.isEmpty(vintageYear)) {
                    // When a year is known, the name, a space and the year are passed to b_2.g,
                    // and its result becomes the title.
                    wineName = android.support.v4.media.b_2.g(wineName, " ", vintageYear);
                }
                relatedWinesIntent.putExtra("title", wineName);
                relatedWinesIntent.putExtra("arg_vintage_detail_type", VintageDetailType.TYPE_LOG_WISHLIST_OTHER);
                relatedWinesIntent.putExtra("VINTAGE_ID", firstVintage.getVintage_id());
                Vintage local_vintage = firstVintage.getLocal_vintage();
                // wine_id is sent only when both the local vintage and its wine are present. The
                // screen opens with request code 2010.
                if (!(local_vintage == null || local_vintage.getLocal_wine() == null)) {
                    relatedWinesIntent.putExtra("wine_id", local_vintage.getLocal_wine().getId());
                }
                relatedWinesHandler.host.startActivityForResult(relatedWinesIntent, 2010);
                return;
            // Payment method row: makes the tapped method the only enabled one, refreshes every
            // row, and prepares the method when a delivery address is known.
            case 8:
                PaymentMethodAdapter paymentMethodAdapter = (PaymentMethodAdapter) this.target;
                PaymentMethodAdapter.PaymentMethodViewHolder paymentMethodViewHolder = (PaymentMethodAdapter.PaymentMethodViewHolder) this.payload;
                Objects.requireNonNull(paymentMethodAdapter);
                PaymentMethod2 method = paymentMethodAdapter.getMethod(paymentMethodViewHolder.getAdapterPosition());
                // The selection is cleared before the tapped method is enabled, so at most one
                // method stays enabled after the tap.
                paymentMethodAdapter.clearSelection();
                method.enabled = true;
                // The whole list is notified because the row that was enabled before could be
                // anywhere. The non-null payload marks these as partial changes for the
                // RecyclerView bind.
                paymentMethodAdapter.notifyItemRangeChanged(0, paymentMethodAdapter.getItemCount(), new Object());
                AddressFormat addressFormat = paymentMethodAdapter.address;
                // Without an address, the method is only marked as selected and prepare is not
                // called with the total, coupon data and selection listener.
                if (addressFormat != null) {
                    method.prepare(paymentMethodAdapter.total, paymentMethodAdapter.coupon, paymentMethodAdapter.couponCode, paymentMethodAdapter.couponId, addressFormat, paymentMethodAdapter.selectionListener);
                    return;
                }
                return;
            // Shipping carrier row: the listener is told about the tapped service only when it
            // differs from the service already set on the cart.
            case 9:
                ShippingOptionsAdapter shippingOptionsAdapter = (ShippingOptionsAdapter) this.target;
                CarrierServiceViewHolder carrierServiceViewHolder = (CarrierServiceViewHolder) this.payload;
                // The holder's adapter position is converted by the parent into a position inside
                // this binder before it indexes the carriers list.
                CarrierService carrierService = shippingOptionsAdapter.carriers.get(shippingOptionsAdapter.parent.getPositionInBinder(carrierServiceViewHolder.getAdapterPosition()));
                // Comparing system ids means tapping the current carrier is a no-op, which avoids
                // reselecting it.
                if (!carrierService.carrierServiceSystemId.equals(shippingOptionsAdapter.cart.carrier_service_system_id)) {
                    shippingOptionsAdapter.pickupListener.onServiceSelected(carrierService);
                    return;
                }
                return;
            // Pickup location row: tracks the choice with the location id, then returns the
            // location to the calling screen.
            case 10:
                PickupLocationFragment pickupLocationFragment = (PickupLocationFragment) this.target;
                PickupLocation pickupLocation = (PickupLocation) this.payload;
                Objects.requireNonNull(pickupLocationFragment);
                Analytics analytics = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_ACTION;
                analytics.trackEvent(analyticsEvent, "Type", "Select location", "Location ID", pickupLocation.id);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("pickup_location", pickupLocation);
                // -1 is Activity.RESULT_OK. The result has to be set before the activity finishes,
                // or the caller would not receive it.
                pickupLocationFragment.getActivity().setResult(-1, resultIntent);
                pickupLocationFragment.getActivity().supportFinishAfterTransition();
                return;
            // Ice pack switch: when ice packs are unavailable, the tap explains the bottle limit;
            // otherwise it flips the switch and reports the new state.
            case 11:
                IcePackAdapter icePackAdapter = (IcePackAdapter) this.target;
                IcePackAdapter.IcePackViewHolder icePackViewHolder = (IcePackAdapter.IcePackViewHolder) this.payload;
                // The unavailable path quietly does nothing if the cart's merchant, its shipping
                // options, its ice pack data or the price list is missing.
                if (icePackAdapter.isIcePackUnavailable()) {
                    CartBackend cart = CartManager.findCartById(icePackAdapter.cartId);
                    int totalBottleCount = cart.total_bottle_count;
                    MerchantBackend merchantBackend = cart.merchant;
                    if (!(merchantBackend == null || merchantBackend.shipping_options == null || merchantBackend.shipping_options.ice_packs == null)) {
                        List<IcePacksBackend.Price> prices = merchantBackend.shipping_options.ice_packs.prices;
                        if (prices != null) {
                            // The prices are sorted in place with PRICE_ORDER before the scan
                            // below, so this list in the shared merchant data is reordered.
                            Collections.sort(prices, IcePackPriceComparators.PRICE_ORDER);
                            // Pick the last price tier whose bottle ceiling the cart reaches
                            for (IcePacksBackend.Price candidate : prices) {
                                if (totalBottleCount >= candidate.bottles_ceiling) {
                                    price = candidate;
                                }
                            }
                            // For example, if the sorted ceilings are 0, 6 and 12 and the cart
                            // holds 8 bottles, the 0 and 6 tiers match, the 6 tier is kept, and
                            // the short toast names 6. A ceiling of 0 or no match shows nothing.
                            if (price != null && price.bottles_ceiling > 0) {
                                Toast.makeText(icePackAdapter.context.getApplicationContext(), icePackAdapter.context.getString(com.soltator.checkout.R.string.ice_packs_bottles_ceiling, Integer.valueOf(price.bottles_ceiling)), 0).show();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                // The switch is toggled in code and its checked state is read afterwards, so the
                // listener gets the value the user now sees.
                icePackViewHolder.switchView.toggle();
                icePackAdapter.listener.onIcePackChanged(icePackViewHolder.switchView.isChecked());
                return;
            // Cart item: opens the shipping destination helper for the row's vintage and price
            // info, labelled "Cart", only when the adapter's context is a FragmentActivity.
            case 12:
                CartSection.CartAdapter cartAdapter = (CartSection.CartAdapter) this.target;
                CartSection.CartAdapter.CartItemHolder cartItemHolder = (CartSection.CartAdapter.CartItemHolder) this.payload;
                Context context = cartAdapter.context;
                if (context instanceof FragmentActivity) {
                    ShippingDestinationHelper.open(context, cartAdapter.source, "Cart", cartItemHolder.getVintage(), null, cartItemHolder.getPriceInfo());
                    return;
                }
                return;
            // Long-press-free copy action on a comment: the adapter's host must be a
            // CommentFeedActivity, which copies the comment's current text.
            case 13:
                CommentFeedAdapter commentFeedAdapter = (CommentFeedAdapter) this.target;
                CommentFeedAdapter.CommentViewHolder commentViewHolder = (CommentFeedAdapter.CommentViewHolder) this.payload;
                String commentText = commentViewHolder.commentText.getText().toString();
                CommentFeedActivity commentFeedActivity = (CommentFeedActivity) commentFeedAdapter.host;
                commentFeedActivity.copyToClipboard(commentText);
                return;
            // Rated wine in a feed: opens the quantity picker for the user vintage behind the row,
            // using the same id for the vintage and the requested vintage.
            case 14:
                UserRatedFeedAdapter userRatedFeedAdapter = (UserRatedFeedAdapter) this.target;
                UserRatedFeedAdapter.UserRatedViewHolder userRatedViewHolder = (UserRatedFeedAdapter.UserRatedViewHolder) this.payload;
                UserVintage ratedVintage = userRatedFeedAdapter.findUserVintage(userRatedViewHolder);
                QuantityPickerLauncher feedLauncher = new QuantityPickerLauncher(userRatedFeedAdapter.activity);
                feedLauncher.vintageId = ratedVintage.getVintage_id();
                feedLauncher.requestedVintageId = ratedVintage.getVintage_id();
                // Rows in the notification centre feed are tracked as NOTIFICATION_CENTER, and all
                // others as NEWSFEED.
                feedLauncher.sourceString = (userRatedFeedAdapter.showNote ? TrackingSource.NOTIFICATION_CENTER : TrackingSource.NEWSFEED).label;
                feedLauncher.launchQuantityPicker();
                return;
            // Activity feed item: opens the comments for that item's id through the adapter.
            case 15:
                ActivityFeedAdapter activityFeedAdapter = (ActivityFeedAdapter) this.target;
                ActivityItem activityItem = (ActivityItem) this.payload;
                activityFeedAdapter.openComments(activityFeedAdapter.activity, activityItem.id);
                return;
            // Vintage row in the app.adapters list, which is a different class from the list in
            // branch 3. It opens the picker with the adapter's click handler label as the source.
            case 16:
                app.adapters.VintageListAdapter vintageAdapter = (app.adapters.VintageListAdapter) this.target;
                Vintage vintage = (Vintage) this.payload;
                QuantityPickerLauncher vintageLauncher = new QuantityPickerLauncher(vintageAdapter.activity);
                vintageLauncher.vintageId = vintage.getId();
                vintageLauncher.requestedVintageId = vintage.getId();
                vintageLauncher.sourceString = vintageAdapter.clickHandler.label;
                vintageLauncher.launchQuantityPicker();
                return;
            // Price on an explore result: opens the quantity picker for the tapped vintage and
            // records the interaction for the adapter's explore filter.
            case 17:
                ExploreResultsAdapter exploreResultsAdapter = (ExploreResultsAdapter) this.target;
                holders.VintageViewHolder exploreViewHolder = (holders.VintageViewHolder) this.payload;
                Objects.requireNonNull(exploreResultsAdapter);
                // Header rows come before the results, so their count is subtracted to turn the
                // adapter position into a result index. The picker is skipped when no vintage is
                // found there.
                Vintage tappedVintage = exploreResultsAdapter.getVintageAt(exploreViewHolder.getAdapterPosition() - exploreResultsAdapter.getHeaderCount());
                if (tappedVintage != null) {
                    // The cache is read only when the adapter has no checkout price of its own.
                    // The fallback price is built only if the cache holds a non-null entry for
                    // this vintage id, copying its id, amount and currency.
                    if (exploreResultsAdapter.checkoutPrice == null) {
                        LongSparseArray<PriceAvailabilityResponse.Price> priceCache = exploreResultsAdapter.priceAvailabilities;
                        if (!(priceCache == null || !priceCache.containsKey(tappedVintage.getId()) || exploreResultsAdapter.priceAvailabilities.get(tappedVintage.getId(), null) == null)) {
                            cachedPrice = new CheckoutPriceBackend();
                            PriceAvailabilityResponse.Price availablePrice = exploreResultsAdapter.priceAvailabilities.get(tappedVintage.getId(), null);
                            cachedPrice.id = availablePrice.id;
                            cachedPrice.amount = availablePrice.amount;
                            cachedPrice.currency = availablePrice.currency;
                        }
                    }
                    SmartOrderManager.SmartOrderAction.PRICE_TAPPED.apply(exploreResultsAdapter.exploreFilter, exploreResultsAdapter.userSession);
                    QuantityPickerLauncher exploreLauncher = new QuantityPickerLauncher(exploreResultsAdapter.activity);
                    // The adapter's checkout price wins. Otherwise the cache copy is used, and if
                    // neither exists the picker gets null.
                    CheckoutPriceBackend launchPrice = exploreResultsAdapter.checkoutPrice;
                    if (launchPrice == null) {
                        launchPrice = cachedPrice;
                    }
                    exploreLauncher.checkoutPrice = launchPrice;
                    exploreLauncher.vintageId = tappedVintage.getId();
                    exploreLauncher.requestedVintageId = tappedVintage.getId();
                    exploreLauncher.merchantId = exploreResultsAdapter.merchantId;
                    exploreLauncher.extras = exploreResultsAdapter.arguments;
                    String sourceName = exploreResultsAdapter.sourceName;
                    // With no source name set, a merchant id marks the launch as a storefront;
                    // otherwise it counts as explore results.
                    if (sourceName == null) {
                        if (exploreLauncher.merchantId != null) {
                            sourceName = "Merchant Storefront";
                        } else {
                            sourceName = "WE results";
                        }
                    }
                    exploreLauncher.sourceString = sourceName;
                    exploreLauncher.merchandizingBandViewType = exploreResultsAdapter.exploreFilter;
                    exploreLauncher.launchQuantityPicker();
                }
                // This runs even when no vintage was found, so every price tap with a filter is
                // recorded.
                AnalyticsSource analyticsSource = exploreResultsAdapter.exploreFilter;
                if (analyticsSource != null) {
                    ViewTypeInteractionRecorder.recordViewTypeInteraction(analyticsSource);
                    return;
                }
                return;
            // Country row in the region list: toggles between showing and hiding its regions. The
            // item's position field holds how many child rows are currently shown under it, with 0
            // meaning collapsed.
            case 18:
                RegionListAdapter regionListAdapter = (RegionListAdapter) this.target;
                RegionListAdapter.CountryViewHolder countryViewHolder = (RegionListAdapter.CountryViewHolder) this.payload;
                Objects.requireNonNull(regionListAdapter);
                int regionPosition = countryViewHolder.getAdapterPosition();
                RegionListAdapter.RegionItem regionItem = regionListAdapter.getItem(regionPosition);
                // removedCount starts at the number of direct children and grows by each child's
                // own expanded count, so nested rows are removed as well.
                int removedCount = regionItem.position;
                if (removedCount > 0) {
                    // Collapse: remove the expanded children, including their own expanded children
                    for (int i = 0; i < regionItem.position; i++) {
                        // Each direct child sits at regionPosition + i + 1 and has its own
                        // expanded count. For example, three children where the second shows 2
                        // regions give removedCount 3 + 2 = 5.
                        int childCount = regionListAdapter.getItem(regionPosition + i + 1).position;
                        removedCount += childCount;
                        if (childCount > 0) {
                            regionListAdapter.removeItems(regionPosition, childCount);
                        }
                    }
                    // The countries' children are removed from the adapter's lists first, and the
                    // removal notice then covers every row that followed the country.
                    regionListAdapter.removeItems(regionPosition, regionItem.position);
                    // The range starts one past the country row, so the country itself stays in
                    // place.
                    regionListAdapter.notifyItemRangeRemoved(regionPosition + 1, removedCount);
                    regionItem.position = 0;
                } else {
                    // Expand: load the country's top-level regions sorted by name
                    regionListAdapter.scroller.setTargetPosition(regionPosition);
                    regionListAdapter.recyclerView.getLayoutManager().startSmoothScroll(regionListAdapter.scroller);
                    QueryBuilder queryBuilder = AppDatabaseHelper.getRegionDao2().queryBuilder();
                    WhereCondition countryCondition = RegionDao.Properties.Country.eq(regionItem.ratingItem.description);
                    WhereCondition[] moreConditions = {RegionDao.Properties.Parent_id.isNull()};
                    queryBuilder.where(countryCondition, moreConditions);
                    queryBuilder.orderCustom(RegionDao.Properties.Name, "ASC");
                    // Only the country's top-level regions are listed (no parent id), sorted by
                    // name in ascending order.
                    List<Region> regions = queryBuilder.list();
                    int itemCount = regionListAdapter.getItemCount();
                    int insertedCount = 0;
                    int ratingsCount = 0;
                    for (Region region : regions) {
                        insertedCount++;
                        // Regions go in directly after the country in query order. For example, a
                        // country at 5 with three regions fills rows 6, 7 and 8.
                        int insertPosition = regionPosition + insertedCount;
                        Long id = region.getId();
                        WineStyleContainer.WineStyleEntry knownEntry = (WineStyleContainer.WineStyleEntry) regionListAdapter.ratingsById.get(id);
                        // A region with no known rating entry gets a rating of 0, and the reset
                        // below gives it a ratings count of 0, so counts never carry over from the
                        // previous region.
                        float rating = knownEntry != null ? knownEntry.rating : 0.0f;
                        if (knownEntry != null) {
                            ratingsCount = knownEntry.ratingsCount;
                        }
                        WineStyleContainer.WineStyleEntry regionEntry = new WineStyleContainer.WineStyleEntry(region.getId(), region.getName(), rating, ratingsCount, TypeOf.INFERRED, regionItem.ratingItem.description, region.getId());
                        long wineId = regionItem.ratingItem.wineId;
                        RegionListAdapter.RegionItem childItem = new RegionListAdapter.RegionItem(2, regionItem, region.getSub_regions_count(), regionEntry);
                        // Both the full and the visible list get the same child at the same index
                        // while holding the adapter's lock, so the two lists stay aligned.
                        synchronized (regionListAdapter) {
                            regionListAdapter.allItems.add(insertPosition, childItem);
                            regionListAdapter.visibleItems.add(insertPosition, childItem);
                            ratingsCount = 0;
                        }
                    }
                    // The number of new rows is measured as the growth in item count, which equals
                    // the number of regions inserted.
                    regionItem.position = regionListAdapter.getItemCount() - itemCount;
                }
                // After an expand this reports the new rows starting just below the country. After
                // a collapse the count is 0, so no rows are reported.
                regionListAdapter.notifyItemRangeInserted(regionPosition + 1, regionItem.position);
                return;
            // Wine club preference row: opens the preferences screen for the tapped row's type and
            // records a signup action.
            case 19:
                WinePreferenceAdapter winePreferenceAdapter = (WinePreferenceAdapter) this.target;
                Objects.requireNonNull(winePreferenceAdapter);
                // The adapter position is converted to a row type, and that type looks up the row,
                // so rows are keyed by type rather than by index.
                WinePreferenceAdapter.WinePreferenceRow winePreferenceRow = (WinePreferenceAdapter.WinePreferenceRow) winePreferenceAdapter.itemsByType.get(winePreferenceAdapter.typeForPosition(((WinePreferenceAdapter.WinePreferenceViewHolder) this.payload).getAdapterPosition()));
                // The static intro flag is cleared before every launch, so the preferences screen
                // does not skip its intro.
                UserPreferenceActivity.skipIntro = false;
                Intent preferenceIntent = new Intent(winePreferenceAdapter.activity, UserPreferenceActivity.class);
                preferenceIntent.putExtra("object_type", winePreferenceRow.type);
                preferenceIntent.putExtra("fragment_type", winePreferenceAdapter.listener);
                winePreferenceAdapter.activity.startActivity(preferenceIntent);
                // The event sends the country code, the ixdaTixId club id, the page title and a
                // fixed action label as key and value pairs.
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Country", AccountSession.getCountryCode(), "Club ID", winePreferenceAdapter.ixdaTixId, "Type", "Signup", "Page", winePreferenceAdapter.title, "Action", "Open preferences");
                return;
            // Grape row: opens the grape detail page, passing the grape id as object_id.
            case 20:
                GrapeListAdapter grapeListAdapter = (GrapeListAdapter) this.target;
                Grape grape = (Grape) this.payload;
                Objects.requireNonNull(grapeListAdapter);
                Intent grapeIntent = new Intent(grapeListAdapter.context, GrapePageDetailActivity.class);
                grapeIntent.putExtra("object_id", grape.getId());
                grapeListAdapter.context.startActivity(grapeIntent);
                return;
            // Sort option list with single choice: changes the selected value and notifies the
            // host, which must implement SortSelectionListener.
            case 21:
                SingleSelectAdapter singleSelectAdapter = (SingleSelectAdapter) this.target;
                SingleSelectAdapter.SingleSelectViewHolder singleSelectViewHolder = (SingleSelectAdapter.SingleSelectViewHolder) this.payload;
                Objects.requireNonNull(singleSelectAdapter);
                // Offline taps only show the no-internet snackbar, and the selection stays as it
                // was.
                if (!NetworkUtils.isOnline()) {
                    CoreApplication.showNoInternetSnackbar(singleSelectAdapter.host);
                    return;
                }
                // Values hold boxed Integers in row order, so the row position gives the value the
                // row stands for.
                int chosenValue = (Integer) singleSelectAdapter.values.get(singleSelectViewHolder.getAdapterPosition());
                int previousValue = singleSelectAdapter.selectedValue;
                // Tapping the value that is already selected does nothing, so the host is not
                // asked to sort again.
                if (chosenValue != previousValue) {
                    singleSelectAdapter.selectedValue = chosenValue;
                    // The previously selected row is found by its value and redrawn unchecked,
                    // while the new row's radio button is set checked directly.
                    singleSelectAdapter.notifyItemChanged(singleSelectAdapter.values.indexOf(Integer.valueOf(previousValue)));
                    singleSelectViewHolder.radioButton.setChecked(true);
                    ((SortSelectionListener) singleSelectAdapter.host).onSortSelected(chosenValue);
                    return;
                }
                return;
            // Banner tile: any action number not matched above lands here and opens the banner's
            // link with an ACTION_VIEW intent.
            default:
                BannerAdapter.BannerClickListener bannerClickListener = (BannerAdapter.BannerClickListener) this.target;
                BannerGrid.Banner banner = (BannerGrid.Banner) this.payload;
                Objects.requireNonNull(bannerClickListener);
                try {
                    bannerClickListener.bannerAdapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(banner.link)));
                    return;
                } catch (Exception e) {
                    Log.e("a", "Exception", e);
                    return;
                }
        }
    }
}
