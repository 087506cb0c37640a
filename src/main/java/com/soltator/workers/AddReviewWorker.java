/*
 * Uploads a rating with its note for a user vintage in two stages. On the phone, enqueueReview
 * updates the current user's local wine style tally, then queues an AddReviewWorker job under the
 * name "queue_review" and a CheckPritaroWorker job for the RATE action. Later, computeResult loads
 * the local review and user vintage by the ids in the work data, adds the wine to the backend
 * first when the user vintage has no backend id, creates the review, stores the fetched review
 * locally, reloads the user's wine styles and then refreshes the user vintage, posting EventBus
 * events along the way. storedKeepingWishlist is shared by the add and refresh steps, so a backend
 * answer does not overwrite a wishlist date the phone changed or still has to upload.
 */
package com.soltator.workers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import app.misc.UserVintageRepository;

import app.database.AppDatabaseHelper;

import app.checkout.state.NullableIdHolder;
import crash.CrashReporter;
import app.checkout.state.ReviewDeletedEvent;
import app.checkout.state.UserVintageListHolder;
import app.checkout.state.WineIdHolder;
import app.checkout.state.WineStyleBatch;

import org.greenrobot.greendao.AbstractDao;
import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import reviews.ReviewCache;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import services.ServiceLocator;

import app.http.AccountSession;
import org.greenrobot.eventbus.EventBus;


/**
 * Handles adding review to a wine.
 */
public class AddReviewWorker extends ConnectedWorker {

    /**
     * Both the review and the user vintage must already be stored locally, since their local ids
     * go into the work data.
     */
    public static void enqueueReview(UserVintage userVintage, Review review) {
        // The local style tally is touched only when the user vintage, its vintage, its wine and
        // the style id are all present; otherwise only the work is queued.
        if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null && userVintage.getLocal_vintage().getLocal_wine().getStyle_id() != null) {
            QueryBuilder styleQuery = AppDatabaseHelper.getUserWineStyleDao().queryBuilder();
            styleQuery.where(UserWineStyleDao.Properties.Style_id.eq(userVintage.getLocal_vintage().getLocal_wine().getStyle_id()),
                    new WhereCondition[]{UserWineStyleDao.Properties.User_id.eq(AccountSession.getInstance().getUserId())});
            styleQuery.limit(1);
            // unique() on the limited query returns the current user's row for this style, or null
            // when there is none.
            UserWineStyle userWineStyle = (UserWineStyle) styleQuery.unique();

            if (userWineStyle == null) {
                QueryBuilder lastQuery = AppDatabaseHelper.getUserWineStyleDao().queryBuilder();
                // Ordering by local id descending with limit 1 fetches the highest local id among
                // all style rows, of any user.
                lastQuery.orderCustom(UserWineStyleDao.Properties.Local_id, "DESC");
                lastQuery.limit(1);
                UserWineStyle lastUserWineStyle = (UserWineStyle) lastQuery.unique();

                // A new local id is one past the highest in use, so a highest id of 41 gives 42,
                // and an empty table gives 1.
                long lastId = 1;
                if (lastUserWineStyle != null) {
                    lastId = lastUserWineStyle.getLocal_id() + 1;
                }

                // The new row carries the style id, the review's rating and the current user id.
                userWineStyle = new UserWineStyle(lastId,
                        userVintage.getLocal_vintage().getLocal_wine().getStyle_id(),
                        1L,
                        review.getRating(),
                        1,
                        null,
                        null,
                        AccountSession.getInstance().getUserId());
            } else {
                // An existing row counts one more rating, and ReviewCache computes its average
                // anew from the style id rather than folding the new rating into the old average.
                userWineStyle.setRatings_count(userWineStyle.getRatings_count() + 1);
                userWineStyle.setRatings_average(ReviewCache.computeRatingsAverage(userVintage.getLocal_vintage().getLocal_wine().getStyle_id()));
            }

            // insertOrReplace writes either case under its local id.
            AppDatabaseHelper.getUserWineStyleDao().insertOrReplace(userWineStyle);
        }

        // Messages queue, data can be deserialized by the worker so it may execute
        Map<String, Object> messagesMap = new HashMap<>();
        // These four keys are exactly what computeResult reads back; the note may be null.
        messagesMap.put("note", review.getNote());
        messagesMap.put("rating", review.getRating());
        messagesMap.put("local_user_vintage_id", userVintage.getLocal_id().longValue());
        messagesMap.put("local_review_id", review.getLocal_id().longValue());

        Data messages = new Data(messagesMap);
        // WorkManager's serializer throws when data exceeds its size limit, so an oversized note
        // stops the method here before anything is queued, though the style tally above is already
        // written.
        Data.toByteArrayInternal(messages);

        // Every review is queued under the one name "queue_review" through enqueueAppend.
        ConnectedWorker.enqueueAppend("queue_review", messages, AddReviewWorker.class);

        // check pritaro challenges
        Challenge.Action action = Challenge.Action.RATE;

        Map<String, Object> pritaroMessagesMap = new HashMap<>();
        // The action enum goes into the work data as the bytes ConnectedWorker.serialize produces.
        byte[] serializedAction = ConnectedWorker.serialize(action);
        // the work data keeps byte arrays in boxed form
        Byte[] boxedAction = new Byte[serializedAction.length];
        for (int i = 0; i < serializedAction.length; i++) {
            boxedAction[i] = serializedAction[i];
        }
        pritaroMessagesMap.put("action", boxedAction);
        pritaroMessagesMap.put("user vintage", userVintage.getLocal_id().longValue());

        Data pritaroMessages = new Data(pritaroMessagesMap);
        Data.toByteArrayInternal(pritaroMessages);

        // The name joins the worker, the action and the local user vintage id, e.g.
        // "CheckPritaroWorkerRATE17", so each vintage and action gets its own name.
        ConnectedWorker.enqueueAppend(CheckPritaroWorker.class.getSimpleName() + action.name() + userVintage.getLocal_id(), pritaroMessages, CheckPritaroWorker.class);
    }

    public AddReviewWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        String note = getInputData().getString("note");
        float rating = getInputData().getFloat("rating", 0.0F);
        long userVintageLocalId = getInputData().getLong("local_user_vintage_id", 0L);
        long reviewLocalId = getInputData().getLong("local_review_id", 0L);

        // When the review row is gone, the crash reporter receives both ids and an exception, and
        // ReviewDeletedEvent is posted. Success is then returned, so the job is not retried.
        Review review = AppDatabaseHelper.getReviewDao().load(reviewLocalId);
        if (review == null) {
            CrashReporter.getInstance().setCustomKey("localReviewId", String.valueOf(reviewLocalId));
            CrashReporter.getInstance().setCustomKey("localUserVintageId", String.valueOf(userVintageLocalId));
            CrashReporter.getInstance().recordException(new RuntimeException(AddReviewWorker.class.getSimpleName()));
            EventBus.getDefault().post(new ReviewDeletedEvent());
            return ListenableWorker.Result.success();
        }

        // A missing user vintage fails the job, but unlike a missing review it records nothing and
        // posts no event.
        UserVintage uv = AppDatabaseHelper.getUserVintageDao().load(userVintageLocalId);
        if (uv == null) {
            // there is no user vintage to add the review to
            return ListenableWorker.Result.failure();
        }

        // Stays null when creating the review fails or is skipped. That skips the fetch and link
        // step below, while the style and vintage refreshes still run.
        ReviewBackend backendReview = null;

        if (uv.getId() == null) {
            // the user vintage is not on the backend yet, so the wine is added first
            try {
                Price price = null;
                if (uv.getLocal_price() != null) {
                    price = new Price(uv.getLocal_price());
                }

                // A missing label scan sends a null scan id instead of failing.
                Long scanId = uv.getLabelScan() != null ? uv.getLabelScan().getId() : null;
                // The vintage id for the add comes from the review, not from the user vintage.
                Call<UserVintageBackend> call = getApi().addWine(CoreApplication.getCurrentUserId(), review.getVintageId(),
                         new AddWineBody(uv.getPlace(), scanId, price, uv.getPersonal_note()));

                // The callback runs inside storedKeepingWishlist's transaction. It gives the
                // backend row the local id, so saveFromApi writes onto the existing local row, and
                // it carries over the drinking window the phone holds before update().
                Response<UserVintageBackend> response = storedKeepingWishlist(call, uv.getLocal_id(), backendUserVintage -> {
                    backendUserVintage.setLocal_id(uv.getLocal_id());
                    backendUserVintage.setDrinkingWindow(uv.getDrinkingWindow());
                    UserVintageRepository.saveFromApi(backendUserVintage);
                    backendUserVintage.update();
                });
                // Only a successful add goes on to create the review; an unsuccessful add leaves
                // backendReview null, and the job still ends in success.
                if (response.isSuccessful()) {
                    // refresh() reloads uv so that it carries the backend id the callback stored,
                    // which createReview needs.
                    uv.refresh();

                    String noteReduced = note;

                    if (!TextUtils.isEmpty(noteReduced)) {
                        // the note is cut to 512 characters
                        noteReduced = noteReduced.substring(0, Math.min(512, note.length()));
                    }

                    Call<ReviewBackend> call1 = AccountSession.getInstance().getRestInterface().createReview(uv.getId(), rating, noteReduced);
                    Response<ReviewBackend> reviewResponse = call1.execute();
                    if (reviewResponse.isSuccessful()) {
                        backendReview = reviewResponse.body();
                    } else {
                        // A rejected review is only logged and is not retried.
                        Log.e("AddReviewWorker", "Message: " + ServiceLocator.parseError(reviewResponse).getError().message);
                    }

                    // WineIdHolder is posted once the wine is added, whether or not the review was
                    // created.
                    EventBus.getDefault().post(new WineIdHolder(uv.getLocal_id()));
                }
            } catch (IOException e) {
                // A network error retries the whole job; if the wine was already added, the retry
                // finds uv.getId() set and takes the other branch.
                return ListenableWorker.Result.retry();
            }
        } else {
            // Applies the same 512-character cut as the branch above; a null or empty note is sent
            // unchanged.
            String reducedNote = !TextUtils.isEmpty(note) ? note.substring(0, Math.min(512, note.length())) : note;
            try {
                Call<ReviewBackend> call = AccountSession.getInstance().getRestInterface().createReview(uv.getId(), rating, reducedNote);
                Response<ReviewBackend> response = call.execute();
                if (response.isSuccessful()) {
                    backendReview = response.body();
                } else {
                    Log.e("AddReviewWorker", "Message: " + ServiceLocator.parseError(response).getError().message);
                }
            } catch (IOException e) {
                return ListenableWorker.Result.retry();
            }
        }

        if (backendReview != null) {
            try {
                // The created review is fetched again by its backend id, and its local id is set
                // so that ReviewCache saves it onto the existing local row.
                Call<ReviewBackend> call = getApi().getReview(backendReview.getId());
                Response<ReviewBackend> response = call.execute();
                if (response.isSuccessful()) {
                    ReviewBackend fetchedReview = response.body();
                    fetchedReview.setLocal_id(reviewLocalId);

                    if (uv.getLocal_vintage() != null) {
                        // saveReview receives the current user and the wine id. Without a local
                        // vintage the fetched review is not stored, and the review object loaded
                        // earlier is kept.
                        ReviewCache.saveReview(fetchedReview, CoreApplication.getCurrentUserId(), uv.getLocal_vintage().getWine_id(), false);
                        // reload the stored review
                        review = AppDatabaseHelper.getReviewDao().load(reviewLocalId);
                    }
                }

                // Whichever review object is held gets the backend ids of the review and the user
                // vintage. uv is then linked to it before the list and vintage events are posted.
                review.setId(backendReview.getId());
                review.setUser_vintage_id(uv.getId());

                review.update();

                uv.setLocal_review(review);
                uv.update();

                EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList(uv)));
                EventBus.getDefault().post(new NullableIdHolder(uv.getVintage_id()));
            } catch (IOException e) {
                return ListenableWorker.Result.retry();
            }
        }

        //refresh user wine style
        if (uv.getLocal_vintage() != null && uv.getLocal_vintage().getLocal_wine() != null && uv.getLocal_vintage().getLocal_wine().getStyle_id() != null) {
            try {
                // The current user's row for this style is fetched from the backend and replaces
                // the local one.
                Call<UserWineStyleBackend> call = getApi().getUserWineStyles(AccountSession.getInstance().getUserId(),
                        uv.getLocal_vintage().getLocal_wine().getStyle_id());
                Response<UserWineStyleBackend> response = call.execute();
                if (response.isSuccessful()) {
                    UserWineStyleBackend userWineStyleBackend = response.body();
                    if (userWineStyleBackend != null) {
                        AbstractDao userWineStyleDao = AppDatabaseHelper.getUserWineStyleDao();

                        QueryBuilder copyQuery = AppDatabaseHelper.getUserWineStyleDao().queryBuilder();
                        copyQuery.where(UserWineStyleDao.Properties.Style_id.eq(userWineStyleBackend.getStyle_id()),
                                new WhereCondition[]{UserWineStyleDao.Properties.User_id.eq(AccountSession.getInstance().getUserId())});
                        copyQuery.limit(1);
                        UserWineStyle copy = (UserWineStyle) copyQuery.unique();
                        // The local row and both of its ranking rows are deleted first, so the
                        // rankings inserted below do not sit beside old ones.
                        if (copy != null) {
                            if (copy.getCountryRanking() != null) {
                                copy.getCountryRanking().delete();
                            }
                            if (copy.getFriendsRanking() != null) {
                                copy.getFriendsRanking().delete();
                            }
                            copy.delete();
                        }

                        UserWineStyleBackend.MyRankings myRankings = userWineStyleBackend.rankings;

                        if (myRankings != null) {
                            if (myRankings.country != null) {
                                // Inserting a ranking returns its new row id, which is stored on
                                // the style as its link to that ranking.
                                long rankingCountryId = AppDatabaseHelper.getRankingDao().insert(userWineStyleBackend.rankings.country);
                                userWineStyleBackend.setCountry_ranking_id(rankingCountryId);
                            }

                            if (userWineStyleBackend.rankings.friends != null) {
                                long rankingFriendsId = AppDatabaseHelper.getRankingDao().insert(userWineStyleBackend.rankings.friends);
                                userWineStyleBackend.setFriends_ranking_id(rankingFriendsId);
                            }
                        }

                        userWineStyleBackend.setUser_id(AccountSession.getInstance().getUserId());
                        // The backend object is written as a style row of the current user.
                        userWineStyleDao.insertOrReplace(userWineStyleBackend);

                    }
                }

                // Posts the user's styles that have at least one rating and a style id that is
                // neither null nor 0, most rated first, whether or not the fetch above succeeded.
                QueryBuilder stylesQuery = AppDatabaseHelper.getUserWineStyleDao().queryBuilder();
                stylesQuery.where(UserWineStyleDao.Properties.User_id.eq(AccountSession.getInstance().getUserId()),
                        new WhereCondition[]{UserWineStyleDao.Properties.Style_id.notEq(0),
                                UserWineStyleDao.Properties.Style_id.isNotNull(),
                                UserWineStyleDao.Properties.Ratings_count.gt(0)});
                stylesQuery.orderCustom(UserWineStyleDao.Properties.Ratings_count, "DESC");
                List userWineStyles = stylesQuery.list();

                EventBus.getDefault().post(new WineStyleBatch(userWineStyles, AccountSession.getInstance().getUserId()));
            } catch (IOException e) {
                return ListenableWorker.Result.retry();
            }
        }

        // refresh the user vintage from the backend, keeping her wishlist (storedKeepingWishlist); her place, picked with
        // the rating and uploaded apart (SetVintageLocationTask), maybe after the answer, stays as the phone holds it too
        if (uv.getId() != null) {
            try {
                Call<UserVintageBackend> call = getApi().getUserVintage(uv.getId(), true);
                Response<UserVintageBackend> response = storedKeepingWishlist(call, uv.getLocal_id(), backendUserVintage -> {
                    UserVintage stored = AppDatabaseHelper.getUserVintageDao().load(uv.getLocal_id());
                    if (stored != null) {
                        // The stored row's scan location id takes the place of the backend's, and
                        // saveFromSync, not saveFromApi, writes the result.
                        backendUserVintage.scan_location = null;
                        backendUserVintage.setScan_location_id(stored.getScan_location_id());
                    }
                    UserVintageRepository.saveFromSync(backendUserVintage);
                });
                if (response.isSuccessful()) {
                    try {
                        // Any error while refreshing or posting is swallowed, so the job still
                        // ends in success.
                        uv.refresh();
                        EventBus.getDefault().post(new NullableIdHolder(uv.getVintage_id()));
                    } catch (Exception ignored) {
                    }
                }
            } catch (IOException e) {
                return ListenableWorker.Result.retry();
            }
        }
        // ReviewDeletedEvent is posted at the end of every path that reaches this line, just as
        // when the review was missing.
        EventBus.getDefault().post(new ReviewDeletedEvent());
        return ListenableWorker.Result.success();
    }

    /**
     * Asks the backend for her wine of this local id and stores its answer; her wishlist in it stays as the phone holds
     * it where a change of it is to be uploaded as the answer is asked for or stored, or is made before it comes: the
     * answer may be older. The check and the store are one transaction, so that a change made meanwhile waits for it.
     */
    public static Response<UserVintageBackend> storedKeepingWishlist(Call<UserVintageBackend> call, long localId, Consumer<UserVintageBackend> store) throws IOException {
        // The wishlist date and the queued-upload flag are read before the call, so that a change
        // made while the call is out can be detected.
        UserVintage stored = AppDatabaseHelper.getUserVintageDao().load(localId);
        Date wishlistedAt = stored == null ? null : stored.getWishlisted_at();
        boolean wishlisting = UserVintageRepository.wishlistUploadQueued(localId);
        Response<UserVintageBackend> response = call.execute();
        if (response.isSuccessful()) {
            // A wishlist upload queued during the call also counts.
            wishlisting = wishlisting || UserVintageRepository.wishlistUploadQueued(localId);
            AppDatabaseHelper.beginNonExclusiveTransaction();
            try {
                // The row is read again inside the transaction, so the check and the store see the
                // same state.
                stored = AppDatabaseHelper.getUserVintageDao().load(localId);
                // The phone's wishlist date replaces the answer's when an upload is queued, when
                // the row has no backend id yet, or when the date changed during the call. For
                // example, a date that was null before the call and set after it is kept. A
                // missing row leaves the answer as it came.
                if (stored != null && (wishlisting || stored.getId() == null || !Objects.equals(wishlistedAt, stored.getWishlisted_at()))) {
                    response.body().setWishlisted_at(stored.getWishlisted_at());
                }
                // store receives the body with its date already adjusted.
                store.accept(response.body());
                // If store throws, this line is skipped, endTransaction ends the transaction
                // without marking it successful, and the exception propagates.
                AppDatabaseHelper.setTransactionSuccessful();
            } finally {
                AppDatabaseHelper.endTransaction();
            }
        }
        // An unsuccessful response is returned with nothing stored, so callers check isSuccessful
        // themselves.
        return response;
    }
}
