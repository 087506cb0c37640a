/*
 * Moves a locally created story activity over to the id the server gave it. computeResult loads
 * the local Activity by the id in the input data and fetches the story by the activity's object
 * id. On a matching reply it rewrites the activity id, repoints the FEED ViewToActivity row from
 * the old id to the new one, and posts a StoryUpdatedEvent. Any mismatch, error response or
 * network error retries, so the work repeats until the server story carries its activity.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.StoryBackend;

import app.database.AppDatabaseHelper;

import app.checkout.state.StoryUpdatedEvent;

import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.http.AccountSession;

/**
 * Background job that checks the status of a Story
 */

public class StoryStatusWorker extends ConnectedWorker {

	public StoryStatusWorker(Context pContext, WorkerParameters pParams) {
		super(pContext, pParams);
	}

	@Override
	public final ListenableWorker.Result computeResult() {
		long localActivityId = getInputData().getLong("activity id", -1L);
		if( localActivityId == -1L) {
			return new ListenableWorker.Result.Failure();
		}
		Activity activity = AppDatabaseHelper.getActivityDao2().load(localActivityId);
		// The object id of the local activity is the story id, used both for the request and for
		// checking the reply.
		long legacyId = activity.getObject_id();
		try {
			Response response = AccountSession.getInstance().getRestInterface().getStory(legacyId).execute();
			if(!response.isSuccessful()) {
				return new ListenableWorker.Result.Retry();
			}

			StoryBackend story = (StoryBackend) response.body();
			// A reply for another story, or a story without an activity yet, retries rather than
			// failing.
			if (story.id != legacyId) {
				return new ListenableWorker.Result.Retry();
			}

			ActivityItemBase activityModel = story.activity;
			if (activityModel == null) {
				return new ListenableWorker.Result.Retry();
			}

			//update activity
			activity.setId(activityModel.id);
			// After this, the local activity row carries the server id, so the FEED row below must
			// still be found by the old localActivityId taken from the input.
			activity.update();

			//update viewtoactivity
			QueryBuilder viewToActivityQueryBuilder = AppDatabaseHelper.getViewToActivityDao2().queryBuilder();

			WhereCondition archiveTypeCondition = ViewToActivityDao.Properties.ActivityId.eq(localActivityId);
			WhereCondition viewCondition = ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED);
			viewToActivityQueryBuilder.where(archiveTypeCondition, viewCondition);
			// limit(1) holds unique() to at most one row when several FEED rows point at the
			// activity.
			viewToActivityQueryBuilder.limit(1);
			ViewToActivity viewToActivity = (ViewToActivity) viewToActivityQueryBuilder.unique();
			if (viewToActivity != null) {
				viewToActivity.setActivityId(activity.getId());
				viewToActivity.update();
			}

			//all is good, notify listeners
			postEvent(new StoryUpdatedEvent());

		} catch (IOException e) {
			return new ListenableWorker.Result.Retry();
		}
		return new ListenableWorker.Result.Success();
	}

	public static void enqueueStatusUpdate(long pLocalLongId) {
		HashMap<String, Object> taskData = new HashMap<>();
		taskData.put("activity id", pLocalLongId);
		androidx.work.Data data = new androidx.work.Data(taskData);
		androidx.work.Data.toByteArrayInternal(data);
		String workName = android.support.v4.media.b_2.f("StoryStatusWorker", pLocalLongId);
		ConnectedWorker.enqueueWork(workName, data, StoryStatusWorker.class, ExistingWorkPolicy.REPLACE);
	}
}
