/*
 * Sends a request to delete the current user's profile photo and changes no local state. The
 * response is not inspected, so only an IOException is treated differently. That exception goes to
 * ErrorResults.fromException instead of a retry.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.requestbodies.DeleteUserPhotoBody;

import java.io.IOException;

import app.http.AccountSession;

public class DeleteUserPhotoWorker extends ConnectedWorker {

    public DeleteUserPhotoWorker(
        @NonNull Context context,
        @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result computeResult() {
        try {
            AccountSession.getInstance().getRestInterface().deleteUserPhoto(CoreApplication.getCurrentUserId(), new DeleteUserPhotoBody()).execute();
        } catch (IOException e) {
            return ErrorResults.fromException("DeleteUserPhotoWorker", "IOException", e);
        }
        return Result.success();
    }
}
