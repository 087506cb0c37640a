/*
 * Wishlists a user vintage on the backend. enqueueWishlist immediately stamps every local row of
 * the current user for the vintage with the current time, posts the updated rows, and queues one
 * job per local row. computeResult makes sure the row has a backend id: it copies and adds a row
 * that belongs to another user, otherwise waits for a queued review upload or adds the wine
 * itself. It then sends the wishlist call and stamps the row. onStopped clears the local stamps on
 * all the current user's rows for the vintage when the job is stopped.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.requestbodies.WishlistUserVintageBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.misc.ImageFileUtils;
import app.misc.UrlUtils;
import app.misc.UserVintageRepository;

import app.database.AppDatabaseHelper;

import app.checkout.state.UserVintageListHolder;
import app.checkout.state.WineIdHolder;
import app.checkout.state.WishlistUserVintageEvent;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import reviews.ReviewCache;

import app.http.AccountSession;
import org.greenrobot.eventbus.EventBus;

public class AddToWishlistWorker extends ConnectedWorker {

    public static void enqueueWishlist(UserVintage userVintage) {
        Long vintageId = userVintage.getVintage_id();
        long localId = userVintage.getLocal_id();

        if (vintageId != null) {
            // set wishlisted_at on all of the current user's local user_vintages pointing to this vintage
            String SQL_TASTED = "UPDATE USER_VINTAGE SET " + UserVintageDao.Properties.Wishlisted_at.columnName + " = " + System.currentTimeMillis() + "  WHERE " + UserVintageDao.Properties.Vintage_id.columnName + " = " + vintageId + " AND " + UserVintageDao.Properties.User_id.columnName + " = ?";
            AppDatabaseHelper.getUserVintageDao().getDatabase().execSQL(SQL_TASTED, new Object[]{AccountSession.getInstance().getUserId()});

            // The raw UPDATE bypasses greenDAO, so the held object is reloaded, and detachAll
            // clears cached entities before the rows are queried again.
            userVintage.refresh();

            AppDatabaseHelper.getUserVintageDao().detachAll();
            QueryBuilder query = AppDatabaseHelper.getUserVintageDao().queryBuilder();
            query.where(UserVintageDao.Properties.User_id.eq(AccountSession.getInstance().getUserId()),
                    new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId)});
            List list = query.list();

            // Listeners get both the wishlist change and the refreshed rows.
            EventBus.getDefault().post(new WishlistUserVintageEvent(vintageId, localId, true));
            EventBus.getDefault().post(new UserVintageListHolder(list));
        }

        Map<String, Object> messagesMap = new HashMap<>();
        // A vintage without an id is sent as -1, which onStopped reads as no vintage.
        messagesMap.put("vintage_id", vintageId != null ? vintageId : -1);
        messagesMap.put("local_user_vintage_id", localId);

        Data messages = new Data(messagesMap);
        Data.toByteArrayInternal(messages);

        // The work name includes the local id, and REPLACE lets a newer request for the same row
        // take the place of an unfinished one.
        ConnectedWorker.enqueueWork("AddToWishlistWorker" + localId, messages, AddToWishlistWorker.class, ExistingWorkPolicy.REPLACE);
    }

    public AddToWishlistWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final void onStopped() {
        Log.e("AddToWishlistWorker","onStopped");
        // Every row of the current user for the vintage loses its wishlist date and the rows are
        // posted; with -1 nothing changes.
        long vintageId = getInputData().getLong("vintage_id", -1L);

        if (vintageId != -1) {
            QueryBuilder query = AppDatabaseHelper.getUserVintageDao().queryBuilder();
            query.where(UserVintageDao.Properties.User_id.eq(AccountSession.getInstance().getUserId()),
                    new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId)});
            List list = query.list();
            if (list != null) {
                for (UserVintage v : (List<UserVintage>) list) {
                    v.setWishlisted_at(null);
                    v.update();
                }
                postEvent(new UserVintageListHolder(list));
            }
        }
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        long vintageId = getInputData().getLong("vintage_id", -1L);
        long localUserVintageId = getInputData().getLong("local_user_vintage_id", -1L);

        UserVintage userVintage = AppDatabaseHelper.getUserVintageDao().load(localUserVintageId);
        if (userVintage == null) {
            // there is no user vintage to add to the wishlist
            return ListenableWorker.Result.failure();
        }

        try {

            // A row of another user is copied with duplicateVintage, and the copy is added to the
            // current user's wines, so the rest of the method works on the copy.
            if (userVintage.getUser_id() != CoreApplication.getCurrentUserId()) {
                userVintage = UserVintageRepository.duplicateVintage(userVintage);
                addWineRemotely(userVintage.getLocal_id(), userVintage.getVintage_id());
            }

            // the rating's upload may be adding her row meanwhile (AddReviewWorker): the wishlist waits for that add and is
            // put on the id it gives, rather than adding her row a second time
            while (userVintage.getId() == null && ReviewCache.reviewUploadQueued()) {
                Thread.sleep(100);
                userVintage.refresh();
            }

            // If there is still no id, the wine is added here, and an unsuccessful answer retries
            // the job.
            if (userVintage.getId() == null) {
                Price price = null;
                if (userVintage.getLocal_price() != null) {
                    price = new Price(userVintage.getLocal_price());
                }

                Long scanId = userVintage.getLabelScan().getId();

                AddWineBody body = new AddWineBody(userVintage.getPlace(), scanId, price, userVintage.getPersonal_note());
                Call<UserVintageBackend> call = AccountSession.getInstance().getRestInterface().addWine(
                        AccountSession.getInstance().getUserId(), vintageId, body);
                Response<UserVintageBackend> response = call.execute();

                if (response.isSuccessful()) {
                    UserVintageBackend backendUserVintage = response.body();
                    // The backend row takes the local id so that saveFromApi writes onto the
                    // existing row.
                    backendUserVintage.setLocal_id(localUserVintageId);
                    UserVintageRepository.saveFromApi(backendUserVintage);
                    // When the answer has no review id but a local review exists, the local
                    // review's local id is set as the review id.
                    if (backendUserVintage.getReview_id() == null && userVintage.getLocal_review() != null) {
                        backendUserVintage.setReview_id(userVintage.getLocal_review().getLocal_id());
                    }

                    backendUserVintage.setDrinkingWindow(userVintage.getDrinkingWindow());
                    backendUserVintage.update();

                    // refresh() reloads the stored row before the backend id is set on it and
                    // written back.
                    userVintage.refresh();
                    userVintage.setId(backendUserVintage.getId());
                    userVintage.update();

                    EventBus.getDefault().post(new WineIdHolder(userVintage.getLocal_id()));
                } else {
                    return ListenableWorker.Result.retry();
                }
            }

            WishlistUserVintageBody wishlistUserVintageBody = new WishlistUserVintageBody(true);

            // The wishlist call uses the backend id ensured above.
            Call callWish = AccountSession.getInstance().getRestInterface().wishlistUserVintage(userVintage.getId(), wishlistUserVintageBody);
            // An error status or a thrown error leads to retry, and
            // otherwise the row is stamped.
            Response responseWish = callWish.execute();
            if (!responseWish.isSuccessful()) {
                return ListenableWorker.Result.retry();
            }

            // This stamp is the time of the successful call, replacing the one enqueueWishlist
            // set.
            userVintage.setWishlisted_at(new Date());
            userVintage.update();

        } catch (Throwable t) {
            // Any throwable retries the job, including an interrupt of the wait loop.
            return ListenableWorker.Result.retry();
        }

        return ListenableWorker.Result.success();
    }

    /**
     * Call the API to add this particular wine to the current user
     */
    public final void addWineRemotely(long localId, Long vintageId) throws Throwable {
        // Nothing is sent when the row is gone or already has a backend id, and an unsuccessful
        // answer changes nothing.
        UserVintage userVintage = AppDatabaseHelper.getUserVintageDao().load(localId);
        if (userVintage != null && userVintage.getId() == null) {
            Price price = null;
            if (userVintage.getLocal_price() != null) {
                price = new Price(userVintage.getLocal_price());
            }

            Long scanId = userVintage.getLabelScan().getId();


            Call<UserVintageBackend> call = AccountSession.getInstance().getRestInterface().addWine(
                    AccountSession.getInstance().getUserId(), vintageId, new AddWineBody(userVintage.getPlace(), scanId, price, userVintage.getPersonal_note()));
            Response<UserVintageBackend> response = call.execute();

            if (response.isSuccessful()) {
                UserVintageBackend backendUserVintage = response.body();

                // The answer takes the local review and drinking window from the stored row.
                backendUserVintage.setLocal_review(userVintage.getLocal_review());
                backendUserVintage.setDrinkingWindow(userVintage.getDrinkingWindow());
                // the copy is added to be wishlisted: her rows of the vintage keep the mark enqueueWishlist gave them
                backendUserVintage.setWishlisted_at(new Date());

                userVintage.setId(backendUserVintage.getId());

                // The local id is set before saveFromApi, so the answer is written onto the local
                // row.
                backendUserVintage.setLocal_id(localId);
                UserVintageRepository.saveFromApi(backendUserVintage);

                // Evicts the cached image for the label's location once the save is done.
                ImageFileUtils.evictPathImage(UrlUtils.withDefaultScheme(userVintage.getLabelScan().getWineImage().getLocation()));
            }
        }
    }
}
