/*
 * Removes a wine from the current user's wishlist optimistically. enqueueWishlistRemoval clears
 * wishlisted_at locally, posts events so listeners update at once, saves the previous date in the
 * input data, and enqueues the worker. computeResult then tells the server, asking for a retry on
 * any failure, and clears the rows again once the server accepts. If the work is stopped,
 * onStopped writes the saved date back, undoing the local change.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.requestbodies.WishlistUserVintageBody;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.checkout.state.UserVintageListHolder;
import app.checkout.state.WishlistUserVintageEvent;

import app.database.AppDatabaseHelper;

import app.http.AccountSession;

import org.greenrobot.greendao.query.QueryBuilder;

public class RemoveFromWishlistWorker extends ConnectedWorker {
    public RemoveFromWishlistWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Loads and updates database rows synchronously on the caller's thread before anything is
     * enqueued.
     */
    public static void enqueueWishlistRemoval(long localUserVintageId) {
        UserVintage localUserVintage = AppDatabaseHelper.getUserVintageDao().load(localUserVintageId);
        Date originalDate = null;
        if (localUserVintage != null && localUserVintage.getVintage_id() != null) {
            QueryBuilder<UserVintage> wishlistedQuery = AppDatabaseHelper.getUserVintageDao().queryBuilder();
            // The date is read from the first still-wishlisted row of the vintage, before the
            // clear below wipes it; with no such row, originalDate stays null.
            wishlistedQuery.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.eq(localUserVintage.getVintage_id()), UserVintageDao.Properties.Wishlisted_at.isNotNull());
            List<UserVintage> userVintages = wishlistedQuery.list();
            if (userVintages != null && !userVintages.isEmpty()) {
                originalDate = userVintages.get(0).getWishlisted_at();
            }
            // The local clear comes before any server call, so the removal shows up even while
            // offline.
            userVintages = setWishlistedAt(localUserVintage.getVintage_id(), null);
            EventBus.getDefault().post(new WishlistUserVintageEvent(localUserVintage.getVintage_id(), localUserVintageId, false));
            EventBus.getDefault().post(new UserVintageListHolder(userVintages));
        }

        Map<String, Object> params = new HashMap<>();
        byte[] dateBytes = serialize(originalDate);
        // Data only stores boxed byte arrays
        Byte[] boxedDateBytes = new Byte[dateBytes.length];
        for (int i = 0; i < dateBytes.length; i++) {
            boxedDateBytes[i] = dateBytes[i];
        }
        params.put("date", boxedDateBytes);
        // The job is enqueued even when the row was missing and nothing was cleared; computeResult
        // then finds no row and succeeds without a request.
        params.put("local_user_vintage_id", localUserVintageId);
        Data inputData = new Data(params);
        Data.toByteArrayInternal(inputData);

        enqueueWork(android.support.v4.media.b_2.f("RemoveFromWishlistWorker", localUserVintageId), inputData, RemoveFromWishlistWorker.class, ExistingWorkPolicy.REPLACE);
    }

    /**
     * Called by WorkManager when running work is stopped, for instance by cancellation; the saved
     * date is written back to every matching row, and the refreshed list is posted.
     */
    @Override
    public final void onStopped() {
        Log.e("RemoveFromWishlistWorker", "onStopped");
        Date originalDate = (Date) deserialize(getInputData().getByteArray("date"));
        // The -1 default loads no row, so absent input leaves the rows unchanged.
        long localUserVintageId = getInputData().getLong("local_user_vintage_id", -1L);
        UserVintage localUserVintage = AppDatabaseHelper.getUserVintageDao().load(localUserVintageId);
        if (localUserVintage != null && localUserVintage.getVintage_id() != null) {
            postEvent(new UserVintageListHolder(setWishlistedAt(localUserVintage.getVintage_id(), originalDate)));
        }
    }

    @NonNull
    @Override
    public final Result computeResult() {
        long localUserVintageId = getInputData().getLong("local_user_vintage_id", -1L);
        WishlistUserVintageBody body = new WishlistUserVintageBody(false);
        UserVintage localUserVintage = AppDatabaseHelper.getUserVintageDao().load(localUserVintageId);
        // A missing row, or one with a null id, sends no request, and the job succeeds.
        if (localUserVintage != null && localUserVintage.getId() != null) {
            try {
                if (!AccountSession.getInstance().getRestInterface().wishlistUserVintage(localUserVintage.getId(), body).execute().isSuccessful()) {
                    return new Result.Retry();
                }
                if (localUserVintage.getVintage_id() != null) {
                    // Once the server accepts, the rows are cleared once more and the refreshed
                    // list is posted, so listeners receive the final state.
                    postEvent(new UserVintageListHolder(setWishlistedAt(localUserVintage.getVintage_id(), null)));
                }
            } catch (IOException e) {
                // Unlike the other workers, an IOException asks for a retry, as does an HTTP error
                // response, and the local clear stays in place meanwhile.
                return new Result.Retry();
            }
        }
        return new Result.Success();
    }

    /** Sets wishlisted_at on every row of the current user for the vintage, and returns the rows. */
    private static List<UserVintage> setWishlistedAt(Long vintageId, Date date) {
        QueryBuilder<UserVintage> vintageQuery = AppDatabaseHelper.getUserVintageDao().queryBuilder();
        vintageQuery.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.eq(vintageId));
        List<UserVintage> userVintages = vintageQuery.list();
        for (UserVintage userVintage : userVintages) {
            // Each row is written with its own update() call.
            userVintage.setWishlisted_at(date);
            userVintage.update();
        }
        return userVintages;
    }
}
