/*
 * Removes a wine preference locally at once and, when it has a server id, queues a server deletion
 * for it. The work name comes from SendWinePreferenceWorker.buildQueueKey for the same object
 * type, object and group. Deletion therefore shares the unique-work name used for that
 * preference's sends. computeResult then issues the deletion call and retries on IOException.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;


import app.http.AccountSession;

import androidx.work.WorkManager;

/**
 * Worker for deleting a wine preference on the server.
 */
public class DeleteWinePreferenceWorker extends ConnectedWorker {

	public DeleteWinePreferenceWorker(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
	}

	public static void enqueueDeletion(@NonNull UserWinePreference winePreference, @NonNull ExistingWorkPolicy policy) {
		String tag = SendWinePreferenceWorker.buildQueueKey(winePreference.getObjectTypeId(),winePreference.getObjectId(),winePreference.getWinePreferenceGroup());

		// Without a server id the preference never reached the server, so pending unique work
		// under the tag is cancelled instead.
		if (winePreference.getId() != null) {
			Map<String, Object> values = new HashMap<>();
			values.put("wine_preference_id", winePreference.getId().longValue());
			Data data = new Data(values);
			Data.toByteArrayInternal(data);
			enqueueWork(tag, data, DeleteWinePreferenceWorker.class, policy);
		} else {
			WorkManager.getInstance(CoreApplication.instance).cancelUniqueWork(tag);
		}
		// The local row is deleted in both branches, before any server call runs.
		winePreference.delete();
	}

	@Override
	public final Result computeResult() {
		long wineContext = getInputData().getLong("wine_preference_id", -1);
		// Work enqueued without an id fails for good rather than retrying.
		if (wineContext == -1) {
			return Result.failure();
		}
		try {
			AccountSession.getInstance().getRestInterface().deleteWinePreference(wineContext).execute();
		} catch (IOException e) {
			return Result.retry();
		}

		return Result.success();
	}
}
