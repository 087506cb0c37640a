package reviews;

import com.soltator.databasemanager.vivinomodels.CommunityReview;
import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.HelpfulReview;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ActivityItem;

import java.util.List;

import androidx.work.WorkManager;

import app.database.AppDatabaseHelper;
import app.misc.ActivityFeedHelper;
import app.user.BackendUserStore;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The reviews kept in the local database: a review from the backend is stored there, and the
 * user's average rating of a wine style is read from them.
 */
public final class ReviewCache {
    private ReviewCache() {
    }

    /**
     * Stores a review from the backend for its author (the given user where the backend names
     * none), over the local row of the same server id when there is one.
     */
    public static Review saveReview(ReviewBackend review, long userId, Long wineId, boolean skipLabelScan) {
        review.setUserId(review.user != null && review.user.getId() != null ? review.user.getId() : userId);
        if (review.activity != null) {
            review.setActivityId((long) review.activity.id);
            // the activity's likes and comments counts, which the review's row shows
            ActivityFeedHelper.saveActivityItem(new ActivityItem(review.activity), null);
        }
        if (review.getLocal_id() == null && review.getId() != null) {
            Review stored = AppDatabaseHelper.getReviewDao().queryBuilder()
                    .where(ReviewDao.Properties.Id.eq(review.getId())).limit(1).unique();
            if (stored == null && review.getUser_vintage_id() != null) {
                // her new rating of this wine, whose upload is answered before it has written the server id: the
                // answer's copy is that rating's row, not a second one
                stored = AppDatabaseHelper.getReviewDao().queryBuilder().where(ReviewDao.Properties.Id.isNull(),
                        ReviewDao.Properties.User_vintage_id.eq(review.getUser_vintage_id()), ReviewDao.Properties.UserId.eq(review.getUserId())).limit(1).unique();
            }
            if (stored != null) {
                review.setLocal_id(stored.getLocal_id());
                // her rating and note saved on the phone stay while their upload is queued: an
                // answer asked for before it lands holds the old ones, and the upload reads the row
                if (review.getUserId() == CoreApplication.getCurrentUserId() && reviewUploadQueued()) {
                    review.setRating(stored.getRating());
                    review.setNote(stored.getNote());
                }
            }
        }
        // the author, whose name and picture the review's row shows
        if (review.user != null && review.user.getId() != null && AppDatabaseHelper.getUserDao().load(review.user.getId()) == null) {
            AppDatabaseHelper.getUserDao().insert(BackendUserStore.withPicture(review.user));
        }
        AppDatabaseHelper.getReviewDao().insertOrReplace(review);
        // the wine it rates points at its local row, which a new copy of the review replaces
        UserVintage userVintage = review.getUser_vintage_id() == null ? null : AppDatabaseHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Id.eq(review.getUser_vintage_id())).limit(1).unique();
        if (userVintage != null && !review.getLocal_id().equals(userVintage.getReview_id())) {
            userVintage.setLocal_review(review);
            userVintage.update();
        }
        return review;
    }

    /** Whether an upload of the user's reviews (the "queue_review" work) is still to run. */
    public static boolean reviewUploadQueued() {
        try {
            return WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("queue_review").get()
                    .stream().anyMatch(work -> !work.getState().isFinished());
        } catch (Exception noWorkManagerOrInterrupted) {
            return false;
        }
    }

    /** Gives the backend review the rating and note of the stored review of its server id, if any. */
    public static void keepSaved(ReviewBackend review) {
        Review stored = AppDatabaseHelper.getReviewDao().queryBuilder()
                .where(ReviewDao.Properties.Id.eq(review.getId())).limit(1).unique();
        if (stored != null) {
            review.setRating(stored.getRating());
            review.setNote(stored.getNote());
        }
    }

    /**
     * Stores a review by someone the user follows and lists it under the wine. The review keeps
     * its author; userId stands in only when the backend names none.
     */
    public static Review saveFollowingReview(Long wineId, ReviewBackend review, long userId) {
        saveReview(review, review.getUserId() != null ? review.getUserId() : userId, wineId, false);
        AppDatabaseHelper.getDaoSession().getFollowingReviewDao().insertOrReplace(new FollowingReview(null, review.getLocal_id(), wineId));
        return review;
    }

    /**
     * Stores a helpful review of the community and lists it under the wine, as saveFollowingReview
     * does.
     */
    public static Review saveCommunityReview(Long wineId, ReviewBackend review, long userId) {
        saveReview(review, review.getUserId() != null ? review.getUserId() : userId, wineId, false);
        AppDatabaseHelper.getCommunityReviewDao().insertOrReplace(new CommunityReview(review.getId(), wineId));
        // the wine page's helpful reviews list them under this name
        AppDatabaseHelper.getHelpfulReviewDao().insertOrReplace(new HelpfulReview(review.getId(), wineId, review.getLocal_id()));
        return review;
    }

    /**
     * The average of the current user's ratings of wines of the style, 0 when there is none.
     */
    public static float computeRatingsAverage(Long styleId) {
        float sum = 0f;
        int count = 0;
        for (UserVintage userVintage : AppDatabaseHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId())).list()) {
            Review review = userVintage.getLocal_review();
            if (review != null && userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null
                    && styleId != null && styleId.equals(userVintage.getLocal_vintage().getLocal_wine().getStyle_id())) {
                sum += review.getRating();
                count++;
            }
        }
        return count == 0 ? 0f : sum / count;
    }

    /** The reviews by people the user follows that are listed under the wine, at most limit. */
    public static List<Review> getFriendReviews(Long wineId, int limit) {
        QueryBuilder query = AppDatabaseHelper.getReviewDao().queryBuilder();
        query.join(ReviewDao.Properties.Local_id, FollowingReview.class, FollowingReviewDao.Properties.ReviewId)
                .where(FollowingReviewDao.Properties.WineId.eq(wineId));
        return query.limit(limit).list();
    }

    /** The user's reviews of the wine's vintages, newest first, at most limit (all for null). */
    public static List<Review> getReviews(long wineId, long userId, Integer limit) {
        QueryBuilder query = AppDatabaseHelper.getReviewDao().queryBuilder();
        query.where(ReviewDao.Properties.UserId.eq(userId));
        query.join(ReviewDao.Properties.VintageId, Vintage.class, VintageDao.Properties.Id).where(VintageDao.Properties.Wine_id.eq(wineId));
        query.orderRaw("T." + ReviewDao.Properties.Created_at.columnName + " DESC");
        if (limit != null) {
            query.limit(limit);
        }
        return query.list();
    }

    /** The people the user follows who reviewed the wine, each once, at most limit. */
    public static List<User> getFriends(long wineId, int limit) {
        QueryBuilder query = AppDatabaseHelper.getUserDao().queryBuilder();
        query.join(query.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId),
                ReviewDao.Properties.Local_id, FollowingReview.class, FollowingReviewDao.Properties.ReviewId)
                .where(FollowingReviewDao.Properties.WineId.eq(Long.valueOf(wineId)));
        query.distinct();
        return query.limit(limit).list();
    }
}
