/*
 * Pushes an edit of a cellar record to the server. If the local user vintage has no server id yet,
 * it is first created with addWine from its place, label scan, price and note, and the response is
 * saved back over the local record; the cellar record is then updated and stored locally. Events
 * are posted afterwards, and an IOException from either call makes WorkManager retry the job.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.database.AppDatabaseHelper;

import app.checkout.state.IdRangePair;
import app.checkout.state.UserVintageListHolder;
import app.checkout.state.WineIdHolder;

import app.http.AccountSession;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;

import retrofit2.Response;

import app.misc.FormatUtils;
import app.misc.UserVintageRepository;

public class EditCellarRecordWorker extends ConnectedWorker {

    public EditCellarRecordWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        // The "date" input is a serialized Date; it is sent to the cellar call as an ISO 8601
        // string.
        Date finalCreatedDate = (Date) deserialize(getInputData().getByteArray("date"));
        // Missing ids and count default to -1. The "vintage_id" value is used both as the vintage
        // passed to addWine and as the local cellar id of the stored cellar row.
        long localUserVintageId = getInputData().getLong("local_user_vintage_id", -1L);
        long userVintageId = getInputData().getLong("vintage_id", -1L);
        long userCellarId = getInputData().getLong("cellar_id", -1L);
        int fullBottleCount = getInputData().getInt("count", -1);
        String comment = getInputData().getString("comment");
        String isoDateString = FormatUtils.getISO8601Date(finalCreatedDate);
        UserVintage userVintage = AppDatabaseHelper.getUserVintageDao().load(localUserVintageId);
        // A local record that does not exist is a Failure, not a Retry, because rerunning with the
        // same input cannot find it.
        if (userVintage == null) {
            return new ListenableWorker.Result.Failure();
        }
        // Set only when addWine succeeds in this run; when it stays false, a WineIdHolder event is
        // posted at the end.
        boolean forwardConsumptions = false;
        try {
            if (userVintage.getId() == null) {
                Price price = null;
                // Price stays null when no local price is set and is sent that way.
                if (userVintage.getLocal_price() != null) {
                    price = new Price(userVintage.getLocal_price());
                }

                // We need to add the user vintage record.
                Long label_scan_id = userVintage.getLabelScan().getId();
                Response userVintageResponse = getApi().addWine(AccountSession.getInstance().getUserId(), userVintageId, new AddWineBody(userVintage.getPlace(), label_scan_id, price, userVintage.getPersonal_note())).execute();
                if (userVintageResponse.isSuccessful()) {
                    forwardConsumptions = true;
                    UserVintageBackend newUserVintageBackend = (UserVintageBackend) userVintageResponse.body();
                    // The server response is given the local record's id, local review and
                    // drinking window so that the saved record keeps them.
                    newUserVintageBackend.setLocal_id(userVintage.getLocal_id());
                    newUserVintageBackend.setLocal_review(userVintage.getLocal_review());
                    newUserVintageBackend.setDrinkingWindow(userVintage.getDrinkingWindow());
                    UserVintageRepository.saveFromApi(newUserVintageBackend);

                    // Reloads userVintage from the database so the events below carry what was
                    // just saved.
                    userVintage.refresh();
                }
            }

            // Runs whether addWine was skipped, succeeded or returned an HTTP error.
            Response cellarResponse = getApi().updateCellarRecord(userCellarId, isoDateString, fullBottleCount, comment).execute();
            if (cellarResponse.isSuccessful()) {
                UserCellar userCellar = (UserCellar) cellarResponse.body();
                userCellar.setLocal_cellar_id(userVintageId);
                AppDatabaseHelper.getUserCellarDao().insertOrReplace(userCellar);
                EventBus.getDefault().post(new IdRangePair(userVintageId, userVintage.getLocal_id()));
            }
            // Posted even when the cellar update failed, as long as no IOException was thrown.
            postEvent(new UserVintageListHolder(Collections.singletonList(userVintage)));
            if (!forwardConsumptions) {
                EventBus.getDefault().post(new WineIdHolder(userVintage.getLocal_id()));
            }

        } catch (IOException e) {
            // Retry reruns computeResult from the start with the same input data.
            return new ListenableWorker.Result.Retry();
        }
        return new ListenableWorker.Result.Success();
    }

}
