/*
 * Deletes one cellar record on the server from its "server id" input and then announces the change
 * for the matching "vintage id". Both ids must be present. A network failure asks WorkManager to
 * retry. After a completed call, two events go out: an IdRangePair on the default EventBus, and
 * the current user's remaining rows for that vintage, passed to postEvent.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.database.AppDatabaseHelper;

import org.greenrobot.eventbus.EventBus;

import app.checkout.state.IdRangePair;
import app.checkout.state.UserVintageListHolder;

import java.io.IOException;

import app.http.AccountSession;

/**
 * Worker for deleting a cellar record on the server.
 */
public class DeleteCellarRecordWorker extends ConnectedWorker {
	@Override
	public final Result computeResult() {
		long vintageId = getInputData().getLong("vintage id", -1L);
		long serverId = getInputData().getLong("server id", -1L);

		// Either id missing (default -1) fails the work for good, so a bad input is never retried.
		if (vintageId == -1 || serverId == -1) {
			return Result.failure();
		} else {
			try {
				AccountSession.getInstance().getRestInterface().deleteCellarRecord(serverId).execute();
				// This is posted only once execute returns; an IOException skips both events.
				EventBus.getDefault().post(new IdRangePair(vintageId, 0));
			} catch (IOException e) {
				return Result.retry();
			}
			// The list is read after the server call and can be empty, for example when no local
			// row for this user and vintage remains.
			postEvent(new UserVintageListHolder(AppDatabaseHelper.getUserVintageDao2().queryBuilder().where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), UserVintageDao.Properties.Vintage_id.eq(vintageId)).list()));
		}

		return Result.success();
	}

	public DeleteCellarRecordWorker(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
	}
}
