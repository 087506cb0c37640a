/*
 * Downloads the wine critics and stores each one in the local database. A critic's image is saved
 * first, and its image id is set to that image's location. Each row is inserted or replaced and
 * then detached from the DAO session, with no surrounding transaction.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.restmanager.vivinomodels.WineCriticBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import app.database.AppDatabaseHelper;

import app.http.AccountSession;

import app.images.ImageVariationHelper;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class LoadWineCriticsWorker extends ConnectedWorker {

    public LoadWineCriticsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        try {
            Response response = AccountSession.getInstance().getRestInterface().getWineCritics().execute();
            if (response.isSuccessful() && response.body() != null) {
                List<WineCriticBackend> body = (List<WineCriticBackend>) response.body();

                for (WineCriticBackend wineCritic : body) {
                    WineImageBackend wineImage = wineCritic.image;
                    // A critic without an image is stored with the image id it came with.
                    if (wineImage != null) {
                        ImageVariationHelper.saveImage(wineImage);
                        wineCritic.setImage_id(wineCritic.image.getLocation());
                    }
                    AppDatabaseHelper.getDaoSession().getWineCriticDao().insertOrReplace(wineCritic);
                    AppDatabaseHelper.getDaoSession().getWineCriticDao().detach(wineCritic);
                }
            }
        } catch (IOException e) {
            // An IOException from the request is turned into a result here; critics are written
            // one at a time, so any row already stored stays stored.
            return ErrorResults.fromException("LoadWineCriticsWorker", "IOException", e);
        }
        return new ListenableWorker.Result.Success();
    }

}
