/*
 * Runs one deferred action picked by the integer kind, with target and argument cast to the types
 * that kind expects. The general constructor stores all three values, and the second constructor
 * fixes kind 1; run() then switches on kind. Some branches work on views directly, such as ranking
 * cards, review tabs, cart screens, images and popups. Others read or write the local database
 * through AppDatabaseHelper and hand results back by posting a DispatchRunnable to the UI thread
 * or to a view. A kind paired with the wrong target or argument types fails with a
 * ClassCastException only when run() executes, not when the task is built.
 */
package app.tasks2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.ActionBar;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.google.firebase.messaging.RemoteMessage;
import com.soltator.MyApplication;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.HelpfulReview;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.LatestReview;
import com.soltator.databasemanager.vivinomodels.LatestReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.firebase.FcmListenerService;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.ShoppingCartEmptyFragment;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.StyleBrowserActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.AnimationUtils;
import com.soltator.views.FriendsView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.views.WineRankingStatsCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

import app.adapters.ResultCallback;
import app.analytics.AnalyticsSource;
import app.browse.CartOverviewActivity;
import app.browse.ExploreResultCallback;
import app.database.AppDatabaseHelper;
import app.dispatch.DispatchRunnable;
import app.jobs2.VintageSyncJob;
import app.market.binders.RegionTreeBinder;
import app.market.binders.WineryStatisticsBinder;
import app.market.section.OrderHistoryUtils;
import app.misc.CartManager;
import app.misc.PriceAvailabilityHelper;
import app.misc.VintageHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import reviews.ReviewCache;
import holders.VintageViewHolder;
import app.solbenor.ReviewTabs;
import app.solbenor.TabbedAdapter;
import app.solbenor.WineRankingAdapter;
import app.gartetia.FriendsReviewsSection;
import app.gartetia.HelpfulReviewsSection;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

/**
 * Runnable that performs one of several deferred actions, chosen by {@code kind}.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run(): values 0 to 16 each have their own case, and any other value
     * falls through to the default vintage-sync branch.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch, and most branches use it without a null check, so a
     * null target fails with a NullPointerException on first use.
     */
    public final Object target;
    /**
     * Kind 14 is the only branch that checks this for null; the other branches that use it cast
     * and use it directly.
     */
    public final Object argument;

    /**
     * Stores the values without checking them, in the order target, argument, kind; a mismatch
     * between kind and the object types shows up only later in run().
     */
    public DispatchTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Runs on whatever thread calls it. Kinds 6 and 12 send their UI part elsewhere through
     * runOnUiThread or View.post, while branches such as 3, 4, 8, 10, 11 and 15 change views in
     * place, which Android allows only on the main thread.
     */
    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Kind 0 only reads the callback held by the ChargeState target and calls
                // onComplete; the argument is not used.
                CallbackHolder.Callback callback = ((ChargeState) target).callback;
                new ArrayList<>(0);
                callback.onComplete();
                break;
            }
            case 1:
                // Kind 1: the argument is the event name and the target Bundle carries its
                // parameters; the logger is created for each call from the SDK's application
                // context.
                String eventId = (String) argument;
                com.facebook.appevents.AppEventsLogger.newLogger(com.facebook.FacebookSdk.getApplicationContext()).logEvent(eventId, (Bundle) target);
                break;
            case 2:
                // Kind 2 forwards the argument string to the target listener's onEvent.
                za.j0_2.b_2 listener = (za.j0_2.b_2) target;
                listener.onEvent((String) argument);
                break;
            case 3:
                WineRankingAdapter adapter = (WineRankingAdapter) target;
                WineRankingAdapter.WineRankingViewHolder holder = (WineRankingAdapter.WineRankingViewHolder) argument;
                WineRankingStatsCard statsCard = holder.statsCard;
                // Each rank is written only when the adapter holds that ranking, so a missing
                // ranking leaves whatever the card already showed for it.
                RankingItem globalRanking = adapter.globalRanking;
                if (globalRanking != null) {
                    statsCard.setValueWorldRank(adapter.getRankFraction(globalRanking));
                }
                RankingItem regionRanking = adapter.regionRanking;
                if (regionRanking != null) {
                    statsCard.setValueRegionRank(adapter.getRankFraction(regionRanking));
                }
                break;
            case 4: {
                ReviewTabs reviewTabs = (ReviewTabs) target;
                TabbedAdapter.TabHolder tabHolder = (TabbedAdapter.TabHolder) argument;
                // Kind 4 fills the helpful, recent and friends review tabs and the friends avatar
                // strip from locally stored data, then refreshes the list.
                HelpfulReviewsSection reviewsTab = reviewTabs.reviewsTab;
                ReviewTabs.TabState tabState = reviewTabs.state;
                Long regionId = tabState.regionId;
                long wineStyleId = tabState.wineStyleId;
                ArrayList<Review> helpfulReviews = new ArrayList<>();
                // Reads at most five HelpfulReview rows for the wine style; the empty
                // WhereCondition array only fills the varargs of further conditions, so the wine
                // id is the sole filter.
                QueryBuilder qb = AppDatabaseHelper.getHelpfulReviewDao2().queryBuilder();
                WhereCondition cond = HelpfulReviewDao.Properties.WineId.eq(Long.valueOf(wineStyleId));
                WhereCondition[] whereArray = new WhereCondition[0];
                qb.where(cond, whereArray);
                qb.limit(5);
                for (HelpfulReview helpfulReview : (List<HelpfulReview>) qb.list()) {
                    Review review = helpfulReview.getReview();
                    // Rows whose linked review is missing are skipped, so the list can hold fewer
                    // than five reviews even when five rows matched.
                    if (review != null) {
                        helpfulReviews.add(review);
                    }
                }
                // The helpful tab is filled and expanded even when its list is empty, unlike the
                // recent tab below.
                reviewsTab.vintageLocalId = regionId;
                reviewsTab.unusedVintageId = null;
                reviewsTab.userVintageLocalId = null;
                reviewsTab.reviews = helpfulReviews;
                reviewTabs.reviewsTab.setUserVintage(reviewTabs.vintage);
                reviewTabs.reviewsTab.expanded = true;

                long recentWineId = reviewTabs.state.wineStyleId;
                ArrayList<Review> recentReviews = new ArrayList<>();
                // Same lookup as above against LatestReview rows: at most five, keeping only rows
                // that still link to a review.
                QueryBuilder qb2 = AppDatabaseHelper.getLatestReviewDao2().queryBuilder();
                WhereCondition cond2 = LatestReviewDao.Properties.WineId.eq(Long.valueOf(recentWineId));
                WhereCondition[] whereArray2 = new WhereCondition[0];
                qb2.where(cond2, whereArray2);
                qb2.limit(5);
                for (LatestReview latestReview : (List<LatestReview>) qb2.list()) {
                    Review review = latestReview.getReview();
                    if (review != null) {
                        recentReviews.add(review);
                    }
                }
                // The recent tab is populated and expanded only when it has reviews; otherwise it
                // is collapsed, and setCustomView receives 2 or 1 to match.
                if (!recentReviews.isEmpty()) {
                    HelpfulReviewsSection recentTab = reviewTabs.recentTab;
                    recentTab.vintageLocalId = reviewTabs.state.regionId;
                    recentTab.unusedVintageId = null;
                    recentTab.userVintageLocalId = null;
                    recentTab.reviews = recentReviews;
                    recentTab.setUserVintage(reviewTabs.vintage);
                    reviewTabs.recentTab.expanded = true;
                    tabHolder.tabLayout.setCustomView(2, reviewTabs.tabsView);
                } else {
                    tabHolder.tabLayout.setCustomView(1, reviewTabs.tabsView);
                    reviewTabs.recentTab.expanded = false;
                }

                FriendsReviewsSection friendsTab = reviewTabs.friendsTab;
                ReviewTabs.TabState friendsState = reviewTabs.state;
                Long regionVintageId = friendsState.regionId;
                // Up to five friend reviews come from ReviewCache rather than from a database
                // query.
                List<Review> friendReviews = ReviewCache.getFriendReviews(friendsState.wineStyleId, 5);
                friendsTab.vintageId = regionVintageId;
                friendsTab.localVintageId = null;
                friendsTab.reviews = friendReviews;
                UserVintage userVintage = reviewTabs.vintage;
                // Overwrites the null set just above with the user vintage's local id whenever a
                // user vintage is present.
                reviewTabs.friendsTab.localVintageId = userVintage != null ? userVintage.getLocal_id() : null;
                reviewTabs.friendsTab.expanded = true;

                long friendsWineId = reviewTabs.state.wineStyleId;
                FriendsView fv = (FriendsView) reviewTabs.tabsView.findViewById(R.id.friends);
                // Clearing first keeps repeated runs from stacking avatars from an earlier bind.
                fv.clear();
                List<User> friends = ReviewCache.getFriends(friendsWineId, 5);
                // Counts distinct users with a review linked to a FollowingReview row for this
                // wine: User joins Review on UserId, then Review's Local_id joins
                // FollowingReview's ReviewId filtered by WineId.
                QueryBuilder qb3 = AppDatabaseHelper.getUserDao2().queryBuilder();
                qb3.join(qb3.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId),
                        ReviewDao.Properties.Local_id, FollowingReview.class,
                        FollowingReviewDao.Properties.ReviewId)
                        .where(FollowingReviewDao.Properties.WineId.eq(Long.valueOf(friendsWineId)));
                qb3.distinct();
                // Extra friends beyond those shown: for example 8 distinct users with 5 shown
                // gives a more-count of 3, while 5 or fewer users leave the more-count unset.
                int remains = qb3.list().size() - friends.size();
                if (remains > 0) {
                    fv.setMoreCount(remains);
                }
                for (User user : friends) {
                    // Only users with a small square image get an avatar, so the strip can end up
                    // with fewer avatars than friends returned.
                    if (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
                        Objects.toString(user.getWineImage().getVariation_small_square());
                        fv.addFriendImage(user.getWineImage().getVariation_small_square());
                    }
                }
                // The strip is hidden whenever no avatar was added, even if some friends were
                // found.
                fv.setVisibility(fv.getFriendsCount() != 0 ? View.VISIBLE : View.GONE);
                // the tabs' list shows the reviews just read (they may have been stored after its last bind)
                reviewTabs.adapter.notifyDataSetChanged();
                // Attaches the tab layout to the recycler view after the data and tabs are in
                // place.
                tabHolder.tabLayout.setRecyclerView(tabHolder.recyclerView);
                break;
            }
            case 5: {
                FcmListenerService fcmListenerService = (FcmListenerService) target;
                RemoteMessage remoteMessage = (RemoteMessage) argument;
                // Kind 5: the filtered string data map is cached on the message the first time, so
                // later reads reuse it instead of rebuilding it.
                if (remoteMessage.c == null) {
                    // Collect the string data entries, skipping reserved keys
                    BaseBundle baseBundle = remoteMessage.a;
                    ArrayMap simpleArrayMap = new ArrayMap<>();
                    for (String key : baseBundle.keySet()) {
                        Object value = baseBundle.get(key);
                        // Only String values survive, so entries of any other type never reach the
                        // notification.
                        if (value instanceof String) {
                            String stringValue = (String) value;
                            if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                                    && !key.equals("message_type") && !key.equals("collapse_key")) {
                                simpleArrayMap.put(key, stringValue);
                            }
                        }
                    }
                    remoteMessage.c = simpleArrayMap;
                }
                ArrayMap map = remoteMessage.c;
                String body = null;
                // A "message" data entry takes priority; only when it is absent does the body fall
                // back to q0().a, and only if both q0() and that field are non-null.
                if (map.containsKey("message")) {
                    body = (String) map.getOrDefault("message", null);
                } else if (remoteMessage.q0() != null && remoteMessage.q0().a != null) {
                    body = remoteMessage.q0().a;
                }
                // Without a body nothing is shown; the whole filtered map is passed along with it.
                if (body != null) {
                    Context context = fcmListenerService.getBaseContext();
                    FcmListenerService.showNotification(context, body, map);
                }
                break;
            }
            case 6: {
                ExploreResultCallback callback = (ExploreResultCallback) target;
                ExploreResult result = (ExploreResult) argument;
                // Kind 6 saves every match's vintage inside one transaction and reloads each as a
                // stored Vintage, so the list follows the order of the matches.
                ArrayList priceVintageArr = new ArrayList();
                AppDatabaseHelper.beginNonExclusiveTransaction();
                try {
                    for (MatchBackend matchBackend : result.matches) {
                        VintageHelper.saveVintage(matchBackend.vintage, false);
                        priceVintageArr.add((Vintage) AppDatabaseHelper.getVintageDao2().load(Long.valueOf(matchBackend.vintage.getId())));
                    }
                    // Success is marked only after every match has been saved; the finally block
                    // always ends the transaction, and an exception leaves run() before the price
                    // step and the UI callback.
                    AppDatabaseHelper.setTransactionSuccessful();
                } finally {
                    AppDatabaseHelper.endTransaction();
                }
                // Prices are computed on the current thread, and only then is the vintage list
                // handed to the activity's UI thread as a kind 16 DispatchRunnable.
                PriceAvailabilityHelper.buildPriceResult(result, true);
                callback.activity.runOnUiThread(new DispatchRunnable(callback, priceVintageArr, 16));
                break;
            }
            case 7: {
                RegionPageDetailActivity.RegionCallback regionCallback = (RegionPageDetailActivity.RegionCallback) target;
                RegionBackend region = (RegionBackend) argument;
                List<RegionBackend> parentRegions = region.parentRegions;
                // The region tree gets the region when it has parent regions, or failing that when
                // it has subregions; with neither, it is left untouched.
                if (parentRegions != null && !parentRegions.isEmpty()) {
                    RegionTreeBinder regionTree = regionCallback.activity.foodPairingSection;
                    regionTree.region = region;
                    regionTree.markLoaded();
                } else {
                    List<RegionBackend> subRegions = region.subRegions;
                    if (subRegions != null && !subRegions.isEmpty()) {
                        RegionTreeBinder regionTree = regionCallback.activity.foodPairingSection;
                        regionTree.region = region;
                        regionTree.markLoaded();
                    }
                }
                RegionBackend.Statistics statistics = region.statistics;
                // Winery and wine counts are copied and the section marked loaded only when
                // statistics are present.
                if (statistics != null) {
                    WineryStatisticsBinder statistics2 = regionCallback.activity.bodySection;
                    int wineriesCount = statistics.wineriesCount;
                    int winesCount = statistics.winesCount;
                    statistics2.wineriesCount = wineriesCount;
                    statistics2.winesCount = winesCount;
                    statistics2.markLoaded();
                }
                List<Long> grapeIds = region.grapes;
                // Grape ids are resolved against the local Grape table, so only grapes already
                // stored come back, and the section is set only when at least one was found.
                if (grapeIds != null && !grapeIds.isEmpty()) {
                    QueryBuilder qb16 = AppDatabaseHelper.getGrapeDao2().queryBuilder();
                    WhereCondition cond10 = GrapeDao.Properties.Id.in(region.grapes);
                    WhereCondition[] whereArray10 = new WhereCondition[0];
                    qb16.where(cond10, whereArray10);
                    List grapes = qb16.list();
                    if (grapes != null && !grapes.isEmpty()) {
                        PageDetailBaseActivity activity = regionCallback.activity;
                        activity.grapeSection.setData(activity, com.soltator.elbevik.R.string.grapes, grapes);
                    }
                }
                break;
            }
            case 8: {
                CartOverviewActivity.CartsCallback callback3 = (CartOverviewActivity.CartsCallback) target;
                // Kind 8: the argument list of carts decides the screen shown, and the loading
                // state is cleared first in every case.
                ArrayList cartsThis = (ArrayList) argument;
                callback3.activity.setLoading(false);
                String t3;
                // With exactly one cart, that cart is looked up again through CartManager by its
                // id and shown directly; this branch leaves the home indicator as it was.
                if (cartsThis.size() == 1) {
                    CartBackend cart = CartManager.findCartById(((CartBackend) cartsThis.get(0)).id);
                    t3 = callback3.activity.getString(com.soltator.elbevik.R.string.shopping_cart);
                    callback3.activity.showCart(cart, false);
                } else if (cartsThis.size() > 1) {
                    ActionBar supportActionBar2 = callback3.activity.supportActionBar;
                    if (supportActionBar2 != null) {
                        supportActionBar2.setHomeAsUpIndicator(com.soltator.elbevik.R.drawable.ic_close_white_24dp);
                    }
                    t3 = callback3.activity.getString(com.soltator.elbevik.R.string.shopping_carts);
                    FragmentManager fm11 = callback3.activity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction3 = fm11.beginTransaction();
                    fragmentTransaction3.replace(com.soltator.elbevik.R.id.fragment_container, new ShoppingCartsOverviewFragment(), null);
                    fragmentTransaction3.commit();
                    CartOverviewActivity activity = callback3.activity;
                    activity.cartPresenter.showReminder(activity);
                } else {
                    ActionBar supportActionBar3 = callback3.activity.supportActionBar;
                    if (supportActionBar3 != null) {
                        supportActionBar3.setHomeAsUpIndicator(com.soltator.elbevik.R.drawable.ic_close_white_24dp);
                    }
                    t3 = callback3.activity.getString(com.soltator.elbevik.R.string.shopping_carts);
                    FragmentManager fm12 = callback3.activity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction4 = fm12.beginTransaction();
                    fragmentTransaction4.replace(com.soltator.elbevik.R.id.fragment_container, new ShoppingCartEmptyFragment(), null);
                    fragmentTransaction4.commit();
                }
                ActionBar titleBar = callback3.activity.supportActionBar;
                // The title and typeface are applied only when the activity has an action bar,
                // after the branch has picked the title.
                if (titleBar != null) {
                    titleBar.setTitle(t3);
                    ViewUtils.setActionBarTypeface(callback3.activity);
                }
                break;
            }
            case 9:
                // Kind 9 starts the intent given as the argument from the target
                // StyleBrowserActivity.
                Context context2 = (StyleBrowserActivity) target;
                Intent intent = (Intent) argument;
                context2.startActivity(intent);
                break;
            case 10: {
                VintageViewHolder viewHolder2 = (VintageViewHolder) target;
                CountryManager country = (CountryManager) argument;
                viewHolder2.aliasView.setText(country.user.getAlias());
                WineImageBackend wineImage = country.user.image;
                // The profile picture is requested only when the user has an image with a usable
                // URL; the placeholder shows while it loads and again if loading fails.
                if (wineImage != null && VintageHelper.getImageUrl(wineImage.variations) != null) {
                    RequestCreator request = Picasso.get().load(VintageHelper.getImageUrl(country.user.image.variations));
                    request.fit();
                    request.centerCrop();
                    request.placeholder(PicassoHelper.getUserPlaceholderImage());
                    Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                    request.transform(profileImageTransformation);
                    request.error(PicassoHelper.getUserPlaceholderImage());
                    request.into(viewHolder2.userImage, null);
                    viewHolder2.userImage.setVisibility(View.VISIBLE);
                }
                // The user info appears and the loading view is hidden whether or not an image was
                // requested.
                AnimationUtils.showView(viewHolder2.userInfoView);
                viewHolder2.loadingView.setVisibility(View.GONE);
                break;
            }
            case 11: {
                ResultCallback callback4 = (ResultCallback) target;
                Object[] arr = (Object[]) argument;
                // Kind 11 inserts only the first element at the top, notifies and scrolls there;
                // an empty array does nothing, and any further elements are ignored.
                if (arr.length > 0) {
                    callback4.host.insertItem(0, AnalyticsSource.TAKE_OVER_EXPLORE, arr[0]);
                    callback4.host.notifyItemInserted(0);
                    callback4.host.recyclerView.smoothScrollToPosition(0);
                }
                break;
            }
            case 12: {
                Vintage vintage = (VintageBackend) target;
                VintageViewHolder viewHolder = (VintageViewHolder) argument;
                // Kind 12 reloads the vintage by id from the local store, derives its statistics
                // on the current thread, and posts them to the stats view as a kind 17 runnable.
                Statistics statistics = VintageHelper.getStatistics(AppDatabaseHelper.getVintageDao2().load(vintage.getId()));
                viewHolder.statsView.post(new app.callbacks2.DispatchRunnable(statistics, viewHolder, 17));
                break;
            }
            case 13: {
                Uri uri = (Uri) target;
                ImageView imageView = (ImageView) argument;
                // Kind 13 loads the URI into the image view, fitted to its bounds, with a bottle
                // placeholder while loading.
                RequestCreator request = Picasso.get().load(uri);
                request.fit();
                request.placeholder(com.soltator.elbevik.R.drawable.bottle_placeholder);
                request.fit();
                request.into(imageView, null);
                break;
            }
            case 14:
                PurchaseOrder order = (PurchaseOrder) target;
                OrderHistoryUtils.OrdersSavedListener finished = (OrderHistoryUtils.OrdersSavedListener) argument;
                // Kind 14 saves the vintages taken from the purchase order on the calling thread.
                VintageHelper.saveVintages(OrderHistoryUtils.getVintages(order));
                // The listener is optional. When it is given, it is called only after the vintages
                // are saved.
                if (finished != null) {
                    finished.onOrdersSaved();
                }
                break;
            case 15:
                PopupWindow popup = (PopupWindow) target;
                View view = (View) argument;
                // Kind 15 shows the popup with no gravity at offset 0,0, using the given view only
                // to find the window.
                popup.showAtLocation(view, 0, 0, 0);
                break;
            case 16: {
                VintageDetailsViewModel viewModel = (VintageDetailsViewModel) target;
                Long id = (Long) argument;
                // Kind 16 refreshes the vintage, then reloads it from the local store so the view
                // model holds the stored copy before details load.
                viewModel.refreshVintage(id);
                viewModel.vintage = AppDatabaseHelper.getVintageDao2().load(id);
                try {
                    viewModel.loadVintageDetails(MyApplication.instance2.getResources(), viewModel.vintage, true);
                } catch (RejectedExecutionException e) {
                    Log.w("VintageDetailsViewModel", "RejectedExecutionException", e);
                }
                break;
            }
            default: {
                // Any kind outside 0 to 16 ends up here; after the casts succeed, the sync job's
                // failures are swallowed.
                VintageDetailsViewModel vintageDetailsViewModel = (VintageDetailsViewModel) target;
                Vintage vintage = (Vintage) argument;
                try {
                    new VintageSyncJob(vintage).execute();
                } catch (Throwable ignored) {
                }
                // Reached whether or not the sync job threw, so code waiting on loadLatch is
                // released either way.
                vintageDetailsViewModel.loadLatch.countDown();
            }
        }
    }

    /**
     * Builds a kind 1 task; note the parameter order here is argument first, then the Bundle
     * target.
     */
    public DispatchTask(String argument, Bundle target) {
        this.kind = 1;
        this.argument = argument;
        this.target = target;
    }
}
