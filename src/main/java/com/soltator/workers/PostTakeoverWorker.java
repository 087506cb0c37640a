/*
 * Sends to the server a banner that arrives as serialized bytes under the "banner" input key.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.Banner;

import java.io.IOException;

import app.http.AccountSession;

public class PostTakeoverWorker extends ConnectedWorker {
    public PostTakeoverWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result computeResult() {
        // If deserialize yields null, the job fails at once and no request is sent.
        Banner banner = (Banner) deserialize(getInputData().getByteArray("banner"));
        if (banner == null) {
            return new Result.Failure();
        }
        try {
            // The response status is not inspected; only an IOException changes the result.
            AccountSession.getInstance().getRestInterface().postBanner(banner).execute();
        } catch (IOException e) {
            return ErrorResults.fromException("PostTakeoverWorker", "IOException", e);
        }
        return new Result.Success();
    }
}
