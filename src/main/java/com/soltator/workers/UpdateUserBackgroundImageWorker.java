/*
 * Background job that uploads a new profile background picture and copies the server's answer into
 * the wine-list preferences. The image at the input path is compressed by StoryImageCompressor,
 * decoded, re-encoded as JPEG and sent as a Base64 string in the background_image setting. On a
 * successful reply the stored background preference is updated or removed, and a
 * BackgroundImageUpdatedEvent is posted.
 */
package com.soltator.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import androidx.activity.result.ErrorResults;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.checkout.state.BackgroundImageUpdatedEvent;
import app.http.AccountSession;
import app.misc.StoryImageCompressor;
import app.misc.UrlUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class UpdateUserBackgroundImageWorker extends ConnectedWorker {
    public UpdateUserBackgroundImageWorker(Context applicationContext, WorkerParameters params) {
        super(applicationContext, params);
    }

    @Override
    public final Result computeResult() {
        Result result;
        String imageUrlPath = getInputData().getString("BACKGROUND_IMAGE_URI_PATH");
        // An empty or missing path fails the job without touching the network.
        if (TextUtils.isEmpty(imageUrlPath)) {
            result = new Result.Failure();
        } else {
            try {
                File compressedImage = StoryImageCompressor.combine(imageUrlPath);
                if (compressedImage != null) {
                    Bitmap stream = BitmapFactory.decodeFile(compressedImage.getAbsolutePath());
                    if (stream != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Re-encoded at JPEG quality 80 of 100, whatever format the compressed
                        // file has.
                        stream.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                        byte[] base64Image = byteArrayOutputStream.toByteArray();
                        JsonObject settings = new JsonObject();
                        // Flag 0 is Base64.DEFAULT, so the encoded text is broken into lines.
                        settings.addProperty("background_image", Base64.encodeToString(base64Image, 0));
                        Response<UserBackend> response = AccountSession.getInstance().getRestInterface().updateUserSettings(CoreApplication.getCurrentUserId(), settings).execute();
                        if (response.isSuccessful()) {
                            WineImage backgroundImage = response.body().background_image;
                            // A null image, or one whose location equals this fixed string,
                            // removes the preference; any other location is stored after passing
                            // through UrlUtils.withDefaultScheme.
                            if (backgroundImage == null || "//images.example/users/backgrounds/default_1.jpg".equals(backgroundImage.getLocation())) {
                                CoreApplication.instance.getWineListPreferences().edit().remove("preference_profile_background").apply();
                            } else {
                                CoreApplication.instance.getWineListPreferences().edit().putString("preference_profile_background", UrlUtils.withDefaultScheme(response.body().background_image.getLocation())).apply();
                            }
                            // Posted on both branches, so listeners hear of every successful
                            // reply.
                            EventBus.getDefault().post(new BackgroundImageUpdatedEvent());
                        }
                    }
                }
                // Also reached when compression returns null, when the file cannot be decoded, or
                // when the reply is an error, so each of these cases ends in Success.
                result = null;
            } catch (IOException e) {
                // An IOException returns the error result straight away.
                return ErrorResults.fromException("UpdateUserBackgroundImageWorker", "IOException", e);
            }
            if (result == null) {
                return new Result.Success();
            }
        }
        return result;
    }
}
