/*
 * Fetches the current user's first 50 notifications, starting at offset 0, then stores them,
 * updates the badges and shows pending ones, in that order, and posts a UserIdHolder carrying -1.
 * An unsuccessful response does none of this and still succeeds; an IOException is turned into a
 * result by ErrorResults.fromException.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import com.soltator.CoreApplication;

import app.checkout.state.UserIdHolder;

import app.http.AccountSession;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import app.misc.NotificationUtils;

public class LoadUserNotificationsWorker extends ConnectedWorker {

    public LoadUserNotificationsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        try {
            Response response = AccountSession.getInstance().getRestInterface().getUserNotifications(CoreApplication.getCurrentUserId(), 0L, 50).execute();
            if (response.isSuccessful()) {
                NotificationUtils.storeNotifications(getApplicationContext().getResources(), (List) response.body());
                NotificationUtils.updateBadges();
                NotificationUtils.showPending();
                EventBus.getDefault().post(new UserIdHolder(-1L));
            }
        } catch (IOException e) {
            return ErrorResults.fromException("LoadUserNotificationsWorker", "IOException", e);
        }
        return new ListenableWorker.Result.Success();
    }

}
