/*
 * Background job that sends a user adventure's progress to the server and saves the returned
 * adventure through AdventureRepository.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.jsonModels.WineAdventure.UserAdventureBackend;

import app.pritaro.AdventureRepository;
import app.http.AccountSession;

import retrofit2.Response;

import java.io.IOException;

public class UpdateUserAdventureWorker extends ConnectedWorker {
    public UpdateUserAdventureWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result computeResult() {
        Result result;
        // The value -1 marks a missing id. With no id, or with no progress after deserializing,
        // the job fails at once without a network call.
        long userAdventureId = getInputData().getLong("adventure id", -1L);
        Progress progress = (Progress) deserialize(getInputData().getByteArray("progress"));
        if (userAdventureId == -1L || progress == null) {
            result = new Result.Failure();
        } else {
            try {
                Response<UserAdventureBackend> response = AccountSession.getInstance().getRestInterface().updateUserAdventure(userAdventureId, progress).execute();
                // A null result marks a completed call. An error reply only skips the save and
                // still ends in Success, while an IOException ends in Failure rather than Retry.
                result = null;
                if (response.isSuccessful()) {
                    AdventureRepository.getInstance().save(response.body());
                }
            } catch (IOException e) {
                result = new Result.Failure();
            }
            if (result == null) {
                return new Result.Success();
            }
        }
        return result;
    }
}
