/*
 * Adds a locally created user vintage to the current user's wines on the backend. enqueueAddWine
 * posts the row's local id, then queues one job per local row, replacing an unfinished one for the
 * same row. computeResult fails when the row is gone or already has a backend id. Otherwise it
 * sends the place, label scan id, price and personal note, and saves the answer onto the local
 * row, keeping the review and drinking window the phone holds. Network errors retry the job; an
 * unsuccessful answer ends in success without changes.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.misc.ImageFileUtils;
import app.misc.UrlUtils;
import app.misc.UserVintageRepository;

import app.database.AppDatabaseHelper;

import app.checkout.state.WineIdHolder;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.http.AccountSession;
import org.greenrobot.eventbus.EventBus;

/**
 * Handles adding wine.
 */
public class AddWineWorker extends ConnectedWorker {

    public static void enqueueAddWine(UserVintage userVintage) {
        Long vintageId = userVintage.getVintage_id();
        long localId = userVintage.getLocal_id();
        EventBus.getDefault().post(new WineIdHolder(localId));

        Map<String, Object> messagesMap = new HashMap<>();
        // A vintage without an id is sent as -1 and passed to addWine as it is.
        messagesMap.put("vintage_id", vintageId != null ? vintageId : -1);
        messagesMap.put("local_user_vintage_id", localId);

        Data messages = new Data(messagesMap);
        Data.toByteArrayInternal(messages);

        ConnectedWorker.enqueueWork("AddWineWorker" + localId, messages, AddWineWorker.class, ExistingWorkPolicy.REPLACE);
    }

    public AddWineWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        long vintageId = getInputData().getLong("vintage_id", -1L);
        long localUserVintageId = getInputData().getLong("local_user_vintage_id", -1L);
        UserVintage userVintage = AppDatabaseHelper.getUserVintageDao().load(localUserVintageId);

        // Failing when the row already has a backend id keeps a repeated job from adding the wine
        // a second time.
        if (userVintage == null || userVintage.getId() != null) {
            return ListenableWorker.Result.failure();
        }

        Price price = null;
        if (userVintage.getLocal_price() != null) {
            price = new Price(userVintage.getLocal_price());
        }

        try {
            Long scanId = userVintage.getLabelScan().getId();

            Call<UserVintageBackend> call = getApi().addWine(
                    AccountSession.getInstance().getUserId(), vintageId, new AddWineBody(userVintage.getPlace(), scanId, price, userVintage.getPersonal_note()));
            Response<UserVintageBackend> response = call.execute();

            if (response.isSuccessful()) {
                UserVintageBackend backendUserVintage = response.body();

                backendUserVintage.setLocal_review(userVintage.getLocal_review());
                backendUserVintage.setDrinkingWindow(userVintage.getDrinkingWindow());

                // Only the held object gets the backend id here; the stored row gets it through
                // saveFromApi below.
                userVintage.setId(backendUserVintage.getId());

                // Setting the local id makes saveFromApi write onto the existing local row.
                backendUserVintage.setLocal_id(localUserVintageId);
                UserVintageRepository.saveFromApi(backendUserVintage);

                // Evicts the label's cached image once the wine is saved.
                ImageFileUtils.evictPathImage(UrlUtils.withDefaultScheme(userVintage.getLabelScan().getWineImage().getLocation()));
            }
        } catch (IOException e) {
            return ListenableWorker.Result.retry();
        }

        return ListenableWorker.Result.success();
    }
}
