/*
 * Background job that uploads the user's profile photo from a fixed cache file together with the
 * stored activity-visibility setting, then stores the new logo URI in preferences. Stopping the
 * job posts PhotoUploadCancelledEvent, and a successful upload posts CloseActivityEvent.
 */
package com.soltator.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.checkout.state.CloseActivityEvent;
import app.checkout.state.PhotoUploadCancelledEvent;
import app.http.AccountSession;
import app.misc.VintageHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class UpdateUserPhotoWorker extends ConnectedWorker {
    public UpdateUserPhotoWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Encodes the bitmap as JPEG at quality 80 and returns Base64 with the DEFAULT flag, which
     * inserts line breaks. The bitmap is not recycled here, so that is left to the caller.
     */
    public static String encodeBitmapToBase64(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return Base64.encodeToString(baos.toByteArray(), 0);
    }

    @Override
    public final void onStopped() {
        Log.e("UpdateUserPhotoWorker", "onStopped");
        EventBus.getDefault().post(new PhotoUploadCancelledEvent());
    }

    @Override
    public final Result computeResult() {
        // The photo must already be written to this cache file. A missing or undecodable file
        // fails the job, and the job is not retried.
        File cacheFile = new File(getApplicationContext().getCacheDir(), "user_profile_image");
        if (!cacheFile.exists()) {
            return new Result.Failure();
        }
        Bitmap bm = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
        if (bm == null) {
            return new Result.Failure();
        }
        JsonObject settings = new JsonObject();
        // The stored int is used as an index into UserVisibility.values(), so it must be a valid
        // ordinal; when it is unset, 0 picks the first constant.
        settings.addProperty("visibility", UserVisibility.values()[CoreApplication.instance.getWineListPreferences().getInt("pref_key_activity_visibility", 0)].toString());
        settings.addProperty("image", encodeBitmapToBase64(bm));
        // Recycled once encoded and before the network call, since only the Base64 string is
        // needed after this point.
        bm.recycle();
        try {
            Response<UserBackend> updatedUser = getApi().updateUserSettings(CoreApplication.getCurrentUserId(), settings).execute();
            if (updatedUser.isSuccessful()) {
                Uri smallImageUri = null;
                if (VintageHelper.getImageUri(updatedUser.body().image.variations) != null) {
                    smallImageUri = VintageHelper.getImageUri(updatedUser.body().image.variations);
                }
                if (smallImageUri != null) {
                    CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_logo", smallImageUri.toString()).apply();
                } else {
                    CoreApplication.instance.getWineListPreferences().edit().remove("pref_key_logo").apply();
                }
                EventBus.getDefault().post(new CloseActivityEvent());
            }
            // The cache file is deleted once the call completes, even after an error reply. An
            // IOException keeps the file so that the Retry can read it again.
            cacheFile.delete();
            return new Result.Success();
        } catch (IOException iOException) {
            return new Result.Retry();
        }
    }
}
