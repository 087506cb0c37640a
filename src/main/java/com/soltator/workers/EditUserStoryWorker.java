/*
 * Sends new text for a user story to the server; an unsuccessful HTTP response becomes a Failure,
 * and an IOException is turned into a result by ErrorResults.fromException.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.http.AccountSession;

import java.io.IOException;
import java.util.Random;

import retrofit2.Response;

public class EditUserStoryWorker extends ConnectedWorker {

    public static final int DEFAULT_STORY_ID;

    static {
        DEFAULT_STORY_ID = 0;
        new Random();
    }

    public EditUserStoryWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        // A missing "story_id" is sent as 0, and a missing "text" is passed on as null.
        long storyId = getInputData().getLong("story_id", 0L);
        String storyText = getInputData().getString("text");
        try {
            Response response = AccountSession.getInstance().getRestInterface().updateStory(storyId, storyText).execute();
            return response.isSuccessful() ? new ListenableWorker.Result.Success() : new ListenableWorker.Result.Failure();
        } catch (IOException e) {
            return ErrorResults.fromException("EditUserStoryWorker", "IOException", e);
        }
    }

}
