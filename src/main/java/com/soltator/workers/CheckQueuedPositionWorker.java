/*
 * Polls the server for the outcome of label scans that are still in progress and folds the answers
 * into the local database. enqueueQueuedPositions packs two id lists, local row keys and server
 * ids, into the work input and schedules this worker under one unique name. computeResult walks
 * both lists, skips scans already in a final state as judged by needsSync, and calls syncLabelScan
 * for the rest. syncLabelScan stores the server scan, refreshes the linked user vintage while
 * keeping local-only fields, and may queue a review upload. Every scan it returns is posted
 * together as one LabelScanBatch.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.database.AppDatabaseHelper;

import app.checkout.state.LabelScanBatch;

import ha.f_2;

import app.misc.UserVintageRepository;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jobs.UserVintageMerger;

import org.greenrobot.greendao.DaoException;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.storage.ServiceLocator;

import app.http.AccountSession;

public class CheckQueuedPositionWorker extends ConnectedWorker {
    /**
     * A null scan list still serializes as an empty list. A null id list serializes as null, which
     * computeResult tolerates through its null check on label_ids.
     */
    public static void enqueueQueuedPositions(List<LabelScan> queued_label_scans, ArrayList<Long> queued_labels_ids) {
        ArrayList<Long> queued_labels = new ArrayList<Long>();
        if(queued_label_scans != null) {
            for (LabelScan label_scan : queued_label_scans) {
                queued_labels.add(label_scan.getLocal_id());
            }
        }
        HashMap<String, Object> inputData = new HashMap<>();
        {
            byte[] serialized = serialize(queued_labels);
            // Data's map form holds byte arrays as boxed Byte[] values, which getByteArray turns
            // back into byte[] on the worker side.
            Byte[] boxed = new Byte[serialized.length];
            for (int i = 0; i < serialized.length; i++) {
                boxed[i] = serialized[i];
            }
            inputData.put(
                    "LOCAL_label_scan_ids",
                    boxed
            );
        }
        {
            byte[] serialized = serialize(queued_labels_ids);
            Byte[] boxed = new Byte[serialized.length];
            for (int i = 0; i < serialized.length; i++) {
                boxed[i] = serialized[i];
            }
            inputData.put(
                    "label_ids",
                    boxed
            );
        }
        Data inputData1 = new Data(inputData);
        // checks that the input data fits into WorkManager's size limit
        Data.toByteArrayInternal(inputData1);
        // REPLACE cancels any pending run under the same name, so only the latest pair of lists is
        // checked.
        enqueueWork(
                "CheckQueuedPositionWorker",
                inputData1,
                CheckQueuedPositionWorker.class,
                ExistingWorkPolicy.REPLACE
        );
    }

    public CheckQueuedPositionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result computeResult() {
        // Both lists come back through Java deserialization, and deserialize yields null when the
        // read fails.
        List<Long> local_label_scan_ids = (List<Long>) deserialize(getInputData().getByteArray(
                "LOCAL_label_scan_ids"
        ));
        List<Long> label_ids = (List<Long>) deserialize(getInputData().getByteArray("label_ids"));
        ArrayList<LabelScan> label_scans = new ArrayList<>();
        // Any Throwable ends both loops early, including one from a null local id list or a failed
        // request. Scans already collected are still posted below.
        try {
            for (Long local_scan_id : local_label_scan_ids) {
                LabelScan local_label_scan = AppDatabaseHelper.getLabelScanDao2().load(local_scan_id);
                // Rows deleted since the work was enqueued load as null and are skipped.
                if (local_label_scan != null && needsSync(local_label_scan.getMatch_status())) {
                    LabelScan label_scan = syncLabelScan(local_label_scan);
                    if (label_scan != null) {
                        label_scans.add(label_scan);
                    }
                }
            }
            if (label_ids != null && !label_ids.isEmpty()) {
                for (Long label_id : label_ids) {
                    QueryBuilder query = AppDatabaseHelper.getLabelScanDao2().queryBuilder();
                    WhereCondition condition = LabelScanDao.Properties.Id.eq(label_id);
                    WhereCondition[] moreConditions = new WhereCondition[0];
                    query.where(condition, moreConditions);
                    LabelScan local_label_scan = (LabelScan) query.unique();
                    // A server id with no local row is synced through a transient LabelScan that
                    // carries only that id. Its null status passes needsSync, and on a 404 it is
                    // not written because it has no local key.
                    if (local_label_scan == null) {
                        local_label_scan = new LabelScan();
                        local_label_scan.setId(label_id);
                    }
                    if (needsSync(local_label_scan.getMatch_status())) {
                        LabelScan label_scan = syncLabelScan(local_label_scan);
                        if (label_scan != null) {
                            label_scans.add(label_scan);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            f_2.a().c(e);
        }
        // The batch is posted even when it is empty or cut short, and the work always succeeds, so
        // WorkManager retries nothing. Unsynced scans keep a non-final status and are checked
        // again by a later enqueue.
        EventBus.getDefault().post(new LabelScanBatch(label_scans));
        return new Result.Success();
    }

    /**
     * Returns the saved backend scan when a 2xx reply has content. Returns null for 204, 404 or
     * any other unsuccessful reply. Network errors are thrown and computeResult catches them.
     */
    public final LabelScan syncLabelScan(LabelScan local_label_scan) throws Throwable {
        Response response;
        if (local_label_scan.getId() == null) {
            // if label doesn't have an id, check status using processing id
            response = getApi().getLabel(
                    local_label_scan.getProcessing_id()
            ).execute();
        } else {
            response = getApi().getLabel(
                    local_label_scan.getId().longValue()
            ).execute();
        }
        if (response.isSuccessful()) {
            // A 204 reply has no body, so there is nothing to save or add to the batch.
            if (response.raw().code() == 204) {
                return null;
            }
            LabelScanBackend label_scan = (LabelScanBackend) response.body();
            // The existing row is reloaded by its local key so the backend copy carries that local
            // id when it is saved.
            LabelScan local_label_scan_one = AppDatabaseHelper.getLabelScanDao2().load(
                    local_label_scan.getLocal_id()
            );
            if (local_label_scan_one != null) {
                label_scan.setLocal_id(local_label_scan_one.getLocal_id());
            }
            ServiceLocator.saveLabelScan(label_scan);
            // Only a scan tied to a user vintage updates that vintage. The local row is found by
            // server id, and the full vintage is fetched again from the server.
            if (label_scan.getUser_vintage_id() != null) {
                QueryBuilder query = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                WhereCondition condition = UserVintageDao.Properties.Id.eq(
                        label_scan.getUser_vintage_id());
                WhereCondition[] moreConditions = new WhereCondition[0];
                query.where(condition, moreConditions);
                UserVintage uservintage = (UserVintage) query.unique();
                Response userapi_uservintage =
                        AccountSession.getInstance()
                                .getRestInterface()
                                .getUserVintage(
                                        label_scan.getUser_vintage_id().longValue(),
                                        Boolean.TRUE
                                )
                                .execute();
                if (userapi_uservintage.isSuccessful()) {
                    UserVintageBackend userapi_uservintage_backend =
                            (UserVintageBackend) userapi_uservintage.body();
                    // Local-only fields (note, price, review, drinking window) and the local keys
                    // are copied onto the fresh server object before merging, so a sync does not
                    // drop them.
                    if (uservintage != null) {
                        userapi_uservintage_backend
                                .setLocal_id(uservintage.getLocal_id());
                        userapi_uservintage_backend.setLabelScan(
                                label_scan
                        );
                        userapi_uservintage_backend
                                .setLocal_id(uservintage.getLocal_id());
                        userapi_uservintage_backend.setPersonal_note(
                                uservintage.getPersonal_note()
                        );
                        userapi_uservintage_backend.setLocal_price(
                                uservintage.getLocal_price()
                        );
                        userapi_uservintage_backend.setLocal_review(
                                uservintage.getLocal_review()
                        );
                        userapi_uservintage_backend.setDrinkingWindow(
                                uservintage.getDrinkingWindow()
                        );
                        userapi_uservintage_backend.setLocal_label_id(
                                label_scan.getLocal_id()
                        );
                        // The place is read before the merge and save and set again afterwards, so
                        // the updated row keeps the local place.
                        Place place = uservintage.getPlace();
                        UserVintageMerger.merge(
                                uservintage,
                                userapi_uservintage_backend
                        );
                        UserVintageRepository.saveFromSync(userapi_uservintage_backend);
                        try {
                            userapi_uservintage_backend.setPlace(place);
                            userapi_uservintage_backend.update();
                            uservintage.refresh();
                        } catch (DaoException e) {
                            Log.e(
                                    "CheckQueuedPositionWorker",
                                    "DaoException: " + e
                            );
                            f_2.a().c(e);
                        }
                        Review userReview = uservintage.getLocal_review();
                        // A local review that has no server id is queued for upload only once the
                        // scan has a vintage id.
                        if (label_scan.getVintage_id() != null) {
                            if (userReview != null) {
                                if (userReview.getId() == null) {
                                    AddReviewWorker.enqueueReview(uservintage, userReview);
                                }
                            }
                        }
                    }
                }
            }
            return label_scan;
        } else if (404 == response.raw().code()) {
            // A 404 marks the scan NotFound, a final status that needsSync then excludes from
            // later checks.
            local_label_scan.setMatch_status(MatchStatus.NotFound);
            // A scan with no local row has nothing to persist; the remaining ids still sync.
            if (local_label_scan.getLocal_id() != null) {
                local_label_scan.update();
            }
        }
        return null;
    }

    /**
     * True for any status outside the six final ones, including null and Offline. For example,
     * Matched or NotWine gives false and a null status gives true.
     */
    public final boolean needsSync(MatchStatus match_status) {
        return !MatchStatus.Matched.equals(match_status) && !MatchStatus.NotFound.equals(match_status) && !MatchStatus.Unusable.equals(match_status) && !MatchStatus.UnusableBlurry.equals(match_status) && !MatchStatus.UnusableDark.equals(match_status) && !MatchStatus.NotWine.equals(match_status);
    }
}
