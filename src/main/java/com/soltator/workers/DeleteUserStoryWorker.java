/*
 * Deletes a story on the server by the "story_id" input and retries when the network call throws
 * an IOException.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import java.io.IOException;

import app.http.AccountSession;

public class DeleteUserStoryWorker extends ConnectedWorker {

	public DeleteUserStoryWorker(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
	}

	@NonNull
	@Override
	public final Result computeResult() {
		// A missing id is not rejected; the default 0 is sent as the story id.
		long storyId = getInputData().getLong("story_id", 0);
		try {
			AccountSession.getInstance().getRestInterface().deleteStory(storyId).execute();
		} catch (IOException e) {
			return Result.retry();
		}
		return Result.success();
	}
}
