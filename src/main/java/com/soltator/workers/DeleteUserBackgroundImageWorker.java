/*
 * Asks the server to remove the current user's profile background and mirrors the answer in the
 * wine list preferences. A successful response that has no image, or has the default background
 * location, clears the stored background. Any other image location is saved with a default scheme
 * added. An unsuccessful response leaves the preference untouched.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.requestbodies.DeleteUserBackgroundBody;
import com.soltator.restmanager.vivinomodels.UserBackend;

import retrofit2.Response;

import java.io.IOException;

import app.http.AccountSession;

import app.misc.UrlUtils;

public class DeleteUserBackgroundImageWorker extends ConnectedWorker {

    public DeleteUserBackgroundImageWorker(
        @NonNull Context context,
        @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result computeResult() {
        try {
            Response<UserBackend> apiResponse = AccountSession.getInstance().getRestInterface().deleteUserBackgroundImage(CoreApplication.getCurrentUserId(), new DeleteUserBackgroundBody()).execute();
            if (apiResponse.isSuccessful()) {
                UserBackend userBackend = apiResponse.body();
                // The body is read without a null check once the response is successful.
                WineImage image = userBackend.background_image;
                // The hard-coded location is the default background; matching it counts the same
                // as having no image.
                if (image == null || "//images.cellar.example/users/backgrounds/default_1.jpg".equals(image.getLocation())) {
                    CoreApplication.instance.getWineListPreferences()
                        .edit().remove("preference_profile_background")
                        .apply();
                } else {
                    CoreApplication.instance.getWineListPreferences()
                        .edit().putString("preference_profile_background",
                        UrlUtils.withDefaultScheme(userBackend.background_image.getLocation()))
                        .apply();
                }
            }
        } catch (IOException e) {
            // Unlike the workers that return Result.retry, an IOException here is passed to
            // ErrorResults.fromException with the worker name and a tag.
            return ErrorResults.fromException("DeleteUserBackgroundImageWorker", "IOException", e);
        }
        return Result.success();
    }
}
