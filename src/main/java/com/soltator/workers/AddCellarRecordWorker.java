/*
 * Applies a cellar change, with bottles added or consumed, to a user's wine locally and then syncs
 * it to the server. enqueueCellarRecord updates the per-vintage CellarHistory totals, copies the
 * new available count to the matching user vintages, posts UI events, and appends a job named
 * after the local user vintage id. computeResult first creates the user vintage on the server if
 * it has no server id yet. It then creates the cellar record, replaces the local cellar row with
 * the server's copy and posts events. Any exception makes WorkManager retry, and a missing local
 * user vintage fails the job.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.misc.FormatUtils;
import app.misc.UserVintageRepository;
import app.checkout.state.IdRangePair;
import app.checkout.state.WineIdHolder;
import app.checkout.state.UserVintageListHolder;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import retrofit2.Response;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.eventbus.EventBus;

public class AddCellarRecordWorker extends ConnectedWorker {

    public AddCellarRecordWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        // The date and type arrive as serialized bytes and are rebuilt here; the numeric keys
        // default to -1 when missing.
        Date date = (Date) deserialize(getInputData().getByteArray("date"));
        long localUserVintageId = getInputData().getLong("local_user_vintage_id", -1L);
        long vintageId = getInputData().getLong("vintage_id", -1L);
        int cellarCountSet = getInputData().getInt("cellar_count_set", -1);
        CellarHistoryType type = (CellarHistoryType) deserialize(getInputData().getByteArray("type"));
        int count = getInputData().getInt("count", -1);
        String comment = getInputData().getString("comment");
        boolean shared = getInputData().getBoolean("quick_action", false);

        String formattedDate = FormatUtils.getISO8601Date(date);

        UserVintage userVintage = AppDatabaseHelper.getUserVintageDao2().load(localUserVintageId);
        // Failure rather than Retry, since a missing local row would be missing on every retry
        // too.
        if (userVintage == null) {
            return new ListenableWorker.Result.Failure();
        }
        try {
            boolean sendAfterResponse = false;
            // A null server id means this user vintage has never been created on the server.
            if (userVintage.getId() == null) {
                // Not yet sent to backend, create the user vintage from its label scan first
                Price sendPrice = null;
                if (userVintage.getLocal_price() != null) {
                    sendPrice = new Price(userVintage.getLocal_price());
                }
                Long labelScanId = userVintage.getLabelScan().getId();
                // The request is built from the place, the label scan id, the local price if one
                // is set and the personal note.
                AddWineBody addWineBody = new AddWineBody(userVintage.getPlace(), labelScanId, sendPrice, userVintage.getPersonal_note());
                Response<UserVintageBackend> response = AccountSession.getInstance().getRestInterface().addWine(CoreApplication.getCurrentUserId(), vintageId, addWineBody).execute();
                if (response.isSuccessful()) {
                    UserVintageBackend vintageBackend = response.body();
                    // The local key is copied onto the server object before it is saved, so the
                    // local and server records share it.
                    vintageBackend.setLocal_id(userVintage.getLocal_id());
                    UserVintageRepository.saveFromApi(vintageBackend);

                    // A local review is linked only when the server returned no review id.
                    if (vintageBackend.getReview_id() == null && userVintage.getLocal_review() != null) {
                        vintageBackend.setReview_id(userVintage.getLocal_review().getLocal_id());
                    }
                    vintageBackend.setDrinkingWindow(userVintage.getDrinkingWindow());
                    vintageBackend.setScan_location_id(userVintage.getScan_location_id());
                    // A count is written only when enqueueing computed one; for example, 4 is set,
                    // while -1 leaves the server value.
                    if (cellarCountSet >= 0) {
                        vintageBackend.setCellar_count(cellarCountSet);
                    }
                    vintageBackend.update();
                    // The row is reloaded from the database before the server id is set on it and
                    // saved.
                    userVintage.refresh();
                    userVintage.setId(vintageBackend.getId());
                    userVintage.update();
                    // This suppresses the WineIdHolder event below, because the wine was created
                    // on the server during this run.
                    sendAfterResponse = true;
                }
            }

            // The cellar record is sent whether or not the create call above succeeded, and
            // vintageId may be -1 if it was missing from the input.
            Response<UserCellar> response = AccountSession.getInstance().getRestInterface().createCellarRecord(vintageId, type, formattedDate, count, comment, shared).execute();
            if (response.isSuccessful()) {
                UserCellar cellarRecord = response.body();
                cellarRecord.setLocal_cellar_id(vintageId);
                // The server's copy takes the place of the local entry that it was made from.
                long userCellarId = getInputData().getLong("user_cellar_id", -1L);
                // -1 means the local record had no key, so there is nothing to delete before
                // inserting the server copy.
                if (userCellarId >= 0) {
                    AppDatabaseHelper.getUserCellarDao2().deleteByKey(userCellarId);
                }
                AppDatabaseHelper.getUserCellarDao2().insertOrReplace(cellarRecord);
                EventBus.getDefault().post(new IdRangePair(vintageId, userVintage.getLocal_id()));
                postEvent(new UserVintageListHolder(Collections.singletonList(userVintage)));

                // This event is posted only when the user vintage already existed on the server.
                if (!sendAfterResponse) {
                    EventBus.getDefault().post(new WineIdHolder(userVintage.getLocal_id()));
                }
            }
        } catch (Exception ex) {
            // Any exception, from the network or the local database, leads to a retry.
            return new ListenableWorker.Result.Retry();
        }
        // An unsuccessful HTTP response still ends in Success and is not retried.
        return new ListenableWorker.Result.Success();
    }

    public static void enqueueCellarRecord(com.soltator.databasemanager.vivinomodels.UserCellar userCellar, com.soltator.databasemanager.vivinomodels.UserVintage userVintage, boolean quickAction) {
        // The row is reloaded to pick up a vintage id that may have been saved since this object
        // was read.
        if (userVintage.getVintage_id() == null) {
            userVintage.refresh();
        }
        CellarHistoryType type = userCellar.getType();
        Long vintageId = userVintage.getVintage_id();
        Date date = userCellar.getCreated_at();
        int count = userCellar.getCount();
        String comment = userCellar.getComment();

        final long localUserVintageId = userVintage.getLocal_id();

        // UPDATE CELLAR CALCULATIONS
        int cellarCountSet = -1;
        CellarHistory cellarHistory = AppDatabaseHelper.getCellarHistoryDao2().load(vintageId);
        if (cellarHistory == null) {
            // A new history takes its starting available count from the user vintage's cellar
            // count.
            cellarHistory = new CellarHistory(vintageId);
            cellarHistory.setAvailable(userVintage.getCellar_count());
        }
        int added = cellarHistory.getAdded();
        int consumed = cellarHistory.getConsumed();
        int available = cellarHistory.getAvailable();

        // For example, with 5 available, consuming 2 gives consumed +2 and available 3, while
        // adding 3 gives available 8. Other types leave the totals unchanged.
        if (CellarHistoryType.consume.equals(type)) {
            cellarHistory.setConsumed(consumed + count);
            cellarHistory.setAvailable(available - count);
        } else if (CellarHistoryType.add.equals(type)) {
            cellarHistory.setAdded(added + count);
            cellarHistory.setAvailable(available + count);
        }

        // The check uses available after this change, so a count below 0 is never written to
        // the matching user vintages.
        if (cellarHistory.getAvailable() >= 0 && userVintage.getVintage_id() != null) {
            QueryBuilder qb = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
            // This matches rows with the same vintage id, plus a condition on User_id.
            qb.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.eq(userVintage.getVintage_id()));
            List<UserVintage> vintages = qb.list();
            for (UserVintage vintage : vintages) {
                vintage.setCellar_count(cellarHistory.getAvailable());
                // cellarCountSet is set only when at least one row matched, and the worker later
                // writes it to the server's copy.
                cellarCountSet = cellarHistory.getAvailable();
                vintage.update();
            }
        }

        // The history is saved even when available has gone negative.
        AppDatabaseHelper.getCellarHistoryDao2().insertOrReplace(cellarHistory);

        userVintage.refresh();

        if (userVintage.getLocal_id() != null && vintageId != null) {
            EventBus.getDefault().post(new IdRangePair(vintageId, userVintage.getLocal_id()));
        }
        EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList(userVintage)));

        Data.Builder data = new Data.Builder();
        // Data holds only primitives, strings and their arrays, so the Date and the enum are
        // passed as serialized bytes.
        data.putByteArray("date", ConnectedWorker.serialize(date));
        data.putLong("local_user_vintage_id", localUserVintageId);
        // -1 stands for a record that has no local key yet.
        data.putLong("user_cellar_id", userCellar.getId() != null ? userCellar.getId() : -1L);
        data.putLong("vintage_id", vintageId != null ? vintageId : -1);
        data.putInt("cellar_count_set", cellarCountSet);
        data.putByteArray("type", ConnectedWorker.serialize(type));
        data.putInt("count", count);
        data.putString("comment", comment);
        data.putBoolean("quick_action", quickAction);

        Data dataBuild = data.build();
        // The work name is built from the local user vintage id, so each wine has its own queue.
        ConnectedWorker.enqueueAppend("queue_cellar" + localUserVintageId, dataBuild, AddCellarRecordWorker.class);
    }
}
