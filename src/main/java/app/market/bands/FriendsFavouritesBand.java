/*
 * Builds a band of wines rated highly by mutual friends, meaning users the current user follows
 * who also follow back. onLoadError gathers qualifying reviewed vintages from up to five such
 * friends, filters them by a price-availability response, stores them locally and picks one review
 * per vintage. It delivers a Result only when more than three vintages remain. onBindViewHolder
 * then fills the holder's nested VintageListAdapter2 from that Result. All requests are blocking
 * Retrofit execute() calls, so loading must run off the main thread.
 */
package app.market.bands;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.http.AccountSession;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import app.analytics.event.Analytics;
import app.ui.adapters.VintageListAdapter2;
import app.binder.EnumBinderAdapter;
import app.market.BaseBandBinder;
import app.market.section.ElbeVikBinder;
import app.tasks.LoadCallback;
import app.database.AppDatabaseHelper;
import app.analytics.AnalyticsSource;
import retrofit2.Response;
import app.collection.KeyedCache;

public final class FriendsFavouritesBand extends BaseBandBinder {

    /**
     * Used both to build the list adapter and to resolve the band title string.
     */
    public final FragmentActivity activity;

    public FriendsFavouritesBand(EnumBinderAdapter adapter, FragmentActivity activity) {
        super(adapter);
        this.activity = activity;
    }

    /**
     * Fetches and assembles the band's data and reports it through the callback. It is
     * synchronized per instance, so two loads cannot fill the band at once. It ends in one of
     * deliverResult or onError unless a request throws.
     */
    @Override
    public final synchronized void onLoadError(LoadCallback callback) throws IOException {
        // Collects every qualifying vintage id in encounter order, so a vintage reviewed by two
        // friends appears twice. This list is the input to the price lookup.
        ArrayList<Long> vintageIds = new ArrayList<>();
        // Holds one vintage per id; a later review of the same vintage overwrites the entry with
        // its own copy of the vintage.
        KeyedCache<VintageBackend> vintages = new KeyedCache<>();
        // Holds all qualifying reviews per vintage id, from any friend, later reduced to a single
        // chosen one.
        KeyedCache<List<ReviewBackend>> reviewsByVintage = new KeyedCache<>();

        Response<List<UserBackend>> friendsFollowedBackendApiResponse =
                AccountSession.getInstance().getRestInterface()
                        .getFollowing(CoreApplication.getCurrentUserId(), 0, 200, true).execute();
        // A failed or empty response skips straight to the vintage count check, which then ends in
        // onError because nothing was collected.
        if (friendsFollowedBackendApiResponse != null && friendsFollowedBackendApiResponse.isSuccessful()) {
            List<UserBackend> list = friendsFollowedBackendApiResponse.body();
            if (list != null && !list.isEmpty()) {
                // Counts friends whose activities were requested, starting at 1. The break when
                // the counter reaches 6 caps the requests at five. Featured and non-mutual users
                // are skipped before the increment and do not count.
                int processedCounter = 1;
                for (UserBackend user : list) {
                    if (user.getIs_featured()) {
                        continue;
                    }
                    // Only mutual follows pass: a missing relationship, or either direction not
                    // set, skips the user.
                    UserRelationship relationship = user.relationship;
                    if (relationship == null || !relationship.getIs_followed_by_me()
                            || !user.relationship.getIs_following_me()) {
                        continue;
                    }
                    // One blocking request per counted friend. A failed or empty response still
                    // counts toward the five.
                    Response<List<ActivityItem>> activitiesApi =
                            AccountSession.getInstance().getRestInterface()
                                    .getRatingActivities(Long.toString(user.getId()), 0, 50, null).execute();
                    if (activitiesApi != null && activitiesApi.isSuccessful()) {
                        List<ActivityItem> activities = activitiesApi.body();
                        if (activities != null && !activities.isEmpty()) {
                            for (ActivityItem activity : activities) {
                                // Keeps only review activities on a user vintage; the instanceof
                                // check guards the cast on the next line.
                                if (activity != null && ActivityVerb.reviewed.equals(activity.verb)
                                        && ActivityObjectType.user_vintage.equals(activity.object_type)
                                        && activity.getObject() instanceof UserVintageBackend) {
                                    UserVintageBackend uv = (UserVintageBackend) activity.getObject();
                                    // A rating of 4 or more qualifies; entries without a vintage
                                    // or a review are ignored.
                                    if (uv.vintage != null && uv.review != null && uv.review.getRating() >= 4f) {
                                        vintageIds.add(uv.vintage.getId());
                                        vintages.put(uv.vintage.getId(), uv.vintage);
                                        // Creates the list lazily on a vintage's first qualifying
                                        // review.
                                        if (reviewsByVintage.get(uv.vintage.getId(), null) == null) {
                                            reviewsByVintage.put(uv.vintage.getId(), new ArrayList<>());
                                        }
                                        // The review object is changed in place to carry the
                                        // friend and activity it came from. These same objects
                                        // later reach the adapter through the Result.
                                        uv.review.user = user;
                                        uv.review.activity = activity;
                                        reviewsByVintage.get(uv.vintage.getId(), null).add(uv.review);
                                    }
                                }
                            }
                        }
                    }
                    processedCounter += 1;
                    if (processedCounter > 5) {
                        break;
                    }
                }

                // Drop vintages without a price, keeping at most nine priced ones
                PriceAvailabilityResponse availabilities = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
                // A null or empty price response leaves every collected vintage in place.
                if (availabilities != null && availabilities.vintages != null && !availabilities.vintages.isEmpty()) {
                    int vintagesWithPriceAvail = 1;
                    // Only ids present in the response are visited, so a vintage missing from the
                    // map is kept. The counter starts at 1 and keeps a priced id only while below
                    // 10. For example, the ninth priced id is kept and raises the counter to 10,
                    // so the tenth is removed along with its reviews.
                    for (Long id : availabilities.vintages.keySet()) {
                        PriceAvailabilityBackend pa = availabilities.vintages.get(id);
                        if (vintagesWithPriceAvail < 10 && pa != null &&
                                PriceAvailabilityHelper.getBackendPriceAmount(pa) > 0) {
                            vintagesWithPriceAvail++;
                            continue;
                        }
                        vintages.remove(id);
                        reviewsByVintage.remove(id);
                    }
                }
            }
        }

        // Builds the locally stored Vintage entities that the adapter shows.
        ArrayList<Vintage> vintageBackends = new ArrayList<>();
        int vintagesCount = vintages.size();
        if (vintagesCount > 0) {
            for (int i = 0; i < vintagesCount; i++) {
                // The cache is walked by index, so the band's order is the cache's index order
                // rather than review order.
                long id = vintages.keyAt(i);
                VintageBackend vintureBackend = vintages.get(id, null);
                // Persists the backend vintage first, so the DAO load on the next line finds it.
                VintageHelper.saveVintage(vintureBackend, false);
                vintageBackends.add(AppDatabaseHelper.getVintageDao2().load(vintureBackend.getId()));
            }
        }

        // At least four vintages are required; three or fewer, including none, ends in onError.
        if (vintageBackends.size() > 3) {
            KeyedCache<ReviewBackend> bestReviewByVintage =
                    new KeyedCache<>();
            for (int i = 0; i < reviewsByVintage.size(); i++) {
                long getVintages = reviewsByVintage.keyAt(i);
                List<ReviewBackend> reviews = reviewsByVintage.get(getVintages, null);
                if (reviews != null && !reviews.isEmpty()) {
                    // Both lists keep ties: noteReviews holds the top-rated reviews with a
                    // non-empty note, and bestReviews holds the top-rated reviews overall. A
                    // higher rating clears a list, an equal one is appended, and a lower one is
                    // ignored.
                    ArrayList<ReviewBackend> noteReviews = new ArrayList<>();
                    ArrayList<ReviewBackend> bestReviews = new ArrayList<>();

                    for (ReviewBackend review : reviews) {
                        // Highest-rated reviews that have a note
                        if (!TextUtils.isEmpty(review.getNote())) {
                            if (noteReviews.isEmpty() || review.getRating() >= noteReviews.get(0).getRating()) {
                                if (!noteReviews.isEmpty() && review.getRating() > noteReviews.get(0).getRating()) {
                                    noteReviews.clear();
                                }
                                noteReviews.add(review);
                            }
                        }

                        // Highest-rated reviews overall
                        if (!(bestReviews.isEmpty() || review.getRating() >= bestReviews.get(0).getRating())) {
                            // Rated below the current best, so this review is skipped for
                            // bestReviews.
                            continue;
                        }
                        // Rated above the current best, so earlier ties are discarded.
                        if (!(bestReviews.isEmpty() || review.getRating() <= bestReviews.get(0).getRating())) {
                            bestReviews.clear();
                        }
                        bestReviews.add(review);
                    }

                    // A review with a note wins even if rated lower. For example, ratings 4 (with
                    // note), 5 and 5 give noteReviews [4] and bestReviews [5, 5], so the 4 is
                    // chosen. Shuffling picks at random among ties.
                    if (!noteReviews.isEmpty()) {
                        Collections.shuffle(noteReviews);
                        bestReviewByVintage.put(getVintages, noteReviews.get(0));
                    } else {
                        Collections.shuffle(bestReviews);
                        bestReviewByVintage.put(getVintages, bestReviews.get(0));
                    }
                }
            }
            // The new adapter is stored on the band with its tracking name and saved scroll
            // position, while the Result carries the data.
            VintageListAdapter2 friendsFavouritesAdapter = new VintageListAdapter2(activity,
                    Analytics.AnalyticsEvent.MARKET_ACTION_BAND, TrackingSource.MARKET_FRIENDS_FAVOURITES,
                    activity.getSupportFragmentManager(), AnalyticsSource.FRIENDS_FAVORITES);
            this.vintageAdapter = friendsFavouritesAdapter;
            friendsFavouritesAdapter.trackingName = getTrackingName();
            friendsFavouritesAdapter.selectedPosition = getSavedPosition();
            callback.deliverResult(new Result(vintageBackends, bestReviewByVintage));
        } else {
            callback.onError();
        }
    }

    /**
     * Fills the adapter already attached to the holder's nested RecyclerView instead of creating
     * one. Existing items are cleared first, so rebinding does not duplicate them.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder must be a ElbeVikHolder and the item a Result, or the cast throws
        // ClassCastException.
        ElbeVikBinder.ElbeVikHolder elbeVikHolder = (ElbeVikBinder.ElbeVikHolder) holder;
        Result result = (Result) getItem(position);
        VintageListAdapter2 friendFavouritesListAdapter = (VintageListAdapter2) elbeVikHolder.recyclerView.getAdapter();
        // With no attached adapter nothing is filled, but the band is still logged as shown.
        if (friendFavouritesListAdapter != null) {
            if (friendFavouritesListAdapter.items != null) {
                friendFavouritesListAdapter.items.clear();
            }
            friendFavouritesListAdapter.addItems(result.vintages);
            // The adapter receives the single chosen review for each vintage id.
            friendFavouritesListAdapter.reviewsByVintage = result.reviewsByVintage;
            friendFavouritesListAdapter.dataReady = true;
        }
        // Logged on every bind, with the same layout label that TastePreferenceBand uses when
        // tracking.
        logBandShown(getSavedPosition(), "Layout", "Perfect Bottles");
    }

    @Override
    public final String getTrackingName() {
        return "Friends Favourites";
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.FRIENDS_FAVORITES;
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.your_friends_favorites);
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.RUBY;
    }

    /**
     * Final-field pair handed from loading to binding: the stored vintages and the review chosen
     * for each.
     */
    public static final class Result {

        public final List<Vintage> vintages;

        /**
         * Keyed by vintage id; every vintage left after price filtering has exactly one entry,
         * because each review list is created together with its first review.
         */
        public final KeyedCache<ReviewBackend> reviewsByVintage;

        public Result(List<Vintage> vintage, KeyedCache<ReviewBackend> reviewsByVintage) {
            this.vintages = vintage;
            this.reviewsByVintage = reviewsByVintage;
        }
    }
}
