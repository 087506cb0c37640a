/*
 * Refreshes the locally stored reviews for the wine of one stored vintage, then announces that the
 * sync finished. It runs three requests in order: the current user's own reviews, reviews from
 * users she follows, and helpful community reviews. A request that is not successful only skips
 * its own phase. Each phase replaces the rows it owns for that wine. When all three phases finish
 * without throwing, the job records this vintage as the one last synced for its wine and posts a
 * NullableIdHolder with the vintage id. onFailure posts a new FieldMathUtils instead.
 */
package app.jobs2;

import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.checkout.state.NullableIdHolder;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.misc.ImageFileUtils;
import app.misc.VintageHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Response;
import reviews.ReviewCache;
import app.text2.FieldMathUtils;
import org.greenrobot.eventbus.EventBus;

public final class VintageReviewSyncJob extends BackgroundJob {

    public static final String TAG = VintageReviewSyncJob.class.getSimpleName();
    /** The vintage of each wine whose friends' and helpful reviews are stored under the wine: the last one synced. */
    public static final Map<Long, Long> syncedVintageOfWine = Collections.synchronizedMap(new HashMap<>());
    /**
     * Local id of the vintage to sync; only its wine id and year are sent to the server.
     */
    public final long vintageId;
    /**
     * Passed unchanged to the helpful community reviews request and may be null.
     */
    public final Integer userId;

    public VintageReviewSyncJob(long vintageId, Integer userId) {
        super(2, VintageReviewSyncJob.class.getSimpleName());
        this.vintageId = vintageId;
        this.userId = userId;
    }

    @Override
    public final void execute() throws Throwable {
        Vintage vintage = AppDatabaseHelper.getVintageDao().load(this.vintageId);
        // A missing vintage ends the job without posting an event and without updating
        // syncedVintageOfWine.
        if (vintage == null) {
            Log.w(TAG, "vintage is null for provided vintage id: " + this.vintageId);
            return;
        }

        // fetch self reviews; while an upload of her reviews is queued as an answer is asked for,
        // her reviews in it keep the rating and note saved on the phone, even where the upload
        // lands before the answer
        boolean uploading = ReviewCache.reviewUploadQueued();
        // The request is keyed by the wine id, not the vintage id, so it returns the user's
        // reviews of any vintage of the wine.
        Response responseObject = AccountSession.getInstance().getRestInterface().getWineReviewsForUser(CoreApplication.getCurrentUserId(), vintage.getWine_id()).execute();
        if (responseObject.isSuccessful()) {
            List<ReviewBackend> selfReviews = (List<ReviewBackend>) responseObject.body();
            // Old rows are matched through a join on vintages with the same wine id. This covers
            // the user's reviews of every vintage of this wine, not only this vintage. Those absent
            // from the response are deleted before the saves so that they do not remain; the others
            // are stored again over their own rows, under the local ids that the screens hold.
            QueryBuilder queryBuilder = AppDatabaseHelper.getReviewDao().queryBuilder();
            WhereCondition userCondition = ReviewDao.Properties.UserId.eq(AccountSession.getInstance().getUserId());
            // Rows without an id are left out, so review.getId() below is never null and such rows
            // are never deleted by this pass.
            WhereCondition[] moreConditions = {ReviewDao.Properties.Id.isNotNull()};
            queryBuilder.where(userCondition, moreConditions);
            queryBuilder.join(ReviewDao.Properties.VintageId, Vintage.class, VintageDao.Properties.Id)
                    .where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()));
            List<Review> list = (List<Review>) queryBuilder.list();
            for (Review review : list) {
                // Example: local reviews 5 and 7 against a response of 7 and 9 delete 5; the save
                // loop then stores 7 again and adds 9.
                if (selfReviews.stream().noneMatch(reviewBackend -> review.getId().equals(reviewBackend.getId()))) {
                    review.delete();
                }
            }

            // save backend objects
            for (ReviewBackend reviewBackend : selfReviews) {
                if (uploading) {
                    // keepSaved is called before saveReview so the save keeps the rating and note
                    // already on the phone.
                    ReviewCache.keepSaved(reviewBackend);
                }
                ReviewCache.saveReview(reviewBackend, CoreApplication.getCurrentUserId(), vintage.getWine_id(), false);
            }
        }

        // fetch following reviews
        Integer vintageYear = null;
        try {
            // A null or non-numeric year throws NumberFormatException and leaves vintageYear null,
            // so both later requests are sent without a year.
            vintageYear = Integer.parseInt(vintage.getYear());
        } catch (NumberFormatException ignored) {
        }

        responseObject = AccountSession.getInstance().getRestInterface().getWineReviewsForUserFollowing(vintage.getWine_id(), vintageYear).execute();
        if (responseObject.isSuccessful()) {
            // save backend objects
            List<ReviewBackend> reviewBackends = (List<ReviewBackend>) responseObject.body();
            // The delete and the saves below form one transaction, so they are committed together
            // only when the loop finishes.
            AppDatabaseHelper.beginNonExclusiveTransaction();
            try {
                QueryBuilder followingQuery = AppDatabaseHelper.getDaoSession().getFollowingReviewDao().queryBuilder();
                followingQuery.where(FollowingReviewDao.Properties.WineId.eq(vintage.getWine_id()), new WhereCondition[0]);
                // Deletes the wine's stored following reviews before the fresh list is saved, so a
                // review missing from the response does not remain; entities already loaded in
                // memory are not detached.
                followingQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                for (ReviewBackend reviewBackend : reviewBackends) {
                    ReviewCache.saveFollowingReview(vintage.getWine_id(), reviewBackend, CoreApplication.getCurrentUserId());

                    Long backendUserId = reviewBackend.getUserId();
                    if (backendUserId != null) {
                        // Only a user already stored locally who has a wine image gets that image
                        // evicted, so it is fetched again on the next display.
                        User user = AppDatabaseHelper.getUserDao().load(backendUserId);
                        if (user != null) {
                            // refresh image
                            if (user.getWineImage() != null) {
                                Uri imageUri = VintageHelper.toWineImageUri(user.getWineImage());
                                if (imageUri != null) {
                                    ImageFileUtils.evictUriImage(imageUri);
                                }
                            }
                        }
                    }
                }
                AppDatabaseHelper.setTransactionSuccessful();
            } finally {
                AppDatabaseHelper.endTransaction();
            }
        }

        // fetch community reviews
        uploading = ReviewCache.reviewUploadQueued();
        // uploading is read again just above this request because an upload may have been queued
        // while the earlier requests ran.
        responseObject = AccountSession.getInstance().getRestInterface().getHelpfulCommunityWineReviews(vintage.getWine_id(), vintageYear, this.userId).execute();
        if (responseObject.isSuccessful()) {
            // save backend objects
            List<ReviewBackend> reviewBackends = (List<ReviewBackend>) responseObject.body();
            AppDatabaseHelper.beginNonExclusiveTransaction();
            try {
                QueryBuilder communityQuery = AppDatabaseHelper.getCommunityReviewDao().queryBuilder();
                communityQuery.where(CommunityReviewDao.Properties.WineId.eq(vintage.getWine_id()), new WhereCondition[0]);
                // Both the community rows and the helpful rows of this wine are cleared before
                // saving, since saveCommunityReview writes both.
                communityQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                // and the rows the Helpful tab lists, which saveCommunityReview stores beside them
                QueryBuilder helpfulQuery = AppDatabaseHelper.getHelpfulReviewDao().queryBuilder();
                helpfulQuery.where(HelpfulReviewDao.Properties.WineId.eq(vintage.getWine_id()), new WhereCondition[0]);
                helpfulQuery.buildDelete().executeDeleteWithoutDetachingEntities();

                for (ReviewBackend reviewBackend : reviewBackends) {
                    // Only the current user's own reviews in the community list get the local
                    // fields below.
                    if (reviewBackend.getUserId() != null && reviewBackend.getUserId().longValue() == CoreApplication.getCurrentUserId()) {
                        final Review localSelfReview = AppDatabaseHelper.getReviewDao().queryBuilder()
                                .where(ReviewDao.Properties.Id.eq(reviewBackend.getId())).limit(1).unique();
                        if (localSelfReview != null && localSelfReview.getUser_vintage_id() != null) {
                            // The user_vintage_id comes from the self review saved earlier in this
                            // job, so the community copy points at the same user vintage.
                            reviewBackend.setUser_vintage_id(localSelfReview.getUser_vintage_id());
                        }
                        if (uploading) {
                            ReviewCache.keepSaved(reviewBackend);
                        }
                    }

                    ReviewCache.saveCommunityReview(vintage.getWine_id(), reviewBackend, CoreApplication.getCurrentUserId());

                    Long backendUserId = reviewBackend.getUserId();
                    if (backendUserId != null) {
                        User user = AppDatabaseHelper.getUserDao().load(backendUserId);
                        if (user != null) {
                            // refresh image
                            if (user.getWineImage() != null) {
                                Uri imageUri = VintageHelper.toWineImageUri(user.getWineImage());
                                if (imageUri != null) {
                                    ImageFileUtils.evictUriImage(imageUri);
                                }
                            }
                        }
                    }
                }
                AppDatabaseHelper.setTransactionSuccessful();
            } finally {
                AppDatabaseHelper.endTransaction();
            }
        }

        // Overwrites the vintage recorded earlier for this wine. This runs even when some of the
        // responses were not successful, but not when a phase threw.
        syncedVintageOfWine.put(vintage.getWine_id(), vintage.getId());
        // The event carries the local vintage id, the same id that was just stored in the map.
        EventBus.getDefault().post(new NullableIdHolder(vintage.getId()));
    }

    @Override
    public final void onFailure(int i, Throwable throwable) {
        // Posts a new FieldMathUtils instance as the failure event; no NullableIdHolder is posted
        // and the map is not updated.
        EventBus.getDefault().post(new FieldMathUtils());
    }
}
