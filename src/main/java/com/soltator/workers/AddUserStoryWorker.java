/*
 * Uploads a story held locally under a temporary id, sending the image file behind the story's
 * placeholder URI as a JPEG multipart part together with the story text. On success, the temporary
 * story row is replaced by the backend's story, the activity stored under the same temporary id is
 * pointed at the backend story id, and a status job is queued for that activity. Network errors
 * retry the job; an unsuccessful answer ends in success with nothing changed.
 */
package com.soltator.workers;

import android.net.Uri;
import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.jsonModels.StoryBackend;

import app.database.AppDatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import app.http.AccountSession;

import app.util.AppUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Response;

public class AddUserStoryWorker extends ConnectedWorker {

    public static final Random RANDOM = new Random();

    public AddUserStoryWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        long tmpId = getInputData().getLong("tmp_id", 0L);
        // The same tmp_id keys both this story row and the activity row loaded below.
        Story story = AppDatabaseHelper.getStoryDao().load(tmpId);

        // The placeholder holds a URI whose path is the local image file.
        File imageFile = new File(Uri.parse(story.getWineImage().getPlaceholder()).getPath());

        RequestBody requestFile =
                RequestBody.create(imageFile, MediaType.get("image/jpeg"));

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", imageFile.getName(), requestFile);

        try {
            Call<StoryBackend> call = AccountSession.getInstance().getRestInterface().createStory(story.getText(), body);
            Response<StoryBackend> storyBackendApiResponse = call.execute();

            if (storyBackendApiResponse.isSuccessful()) {
                StoryBackend storyResponse = storyBackendApiResponse.body();

                // The temporary row is deleted before the backend story is saved.
                AppDatabaseHelper.getStoryDao().deleteByKey(tmpId);

                if(storyResponse != null){
                    AppUtils.saveStory(storyResponse);
                }

                Activity localActivity = AppDatabaseHelper.getActivityDao().load(tmpId);
                localActivity.setObject_id(storyResponse.id);
                localActivity.update();

                StoryStatusWorker.enqueueStatusUpdate(localActivity.getId());
            }
        } catch (IOException e) {
            Log.e("AddUserStoryWorker", "IOException", e);
            return ListenableWorker.Result.retry();
        }

        return ListenableWorker.Result.success();
    }
}
