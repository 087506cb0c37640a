/*
 * Refreshes the signed-in user's wine library from the server as background work. computeResult
 * needs a positive current user id; it syncs, then restoreOfflineRecords empties the local
 * vintage, label scan, wine and winery tables, keeping only the user vintages and reviews tied to
 * label scans marked 'Offline'. downloadUserVintages then requests pages of 100 user vintages and
 * hands each page to a shared executor, asking for the next page while a page comes back full.
 * When a page comes back short, scheduleNextUpdate stores when the next refresh is due.
 * prefetchImages saves each backend record and starts a fetch of its image.
 */
package com.soltator.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.WineLibraryToast;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.di.DatabaseComponent;
import app.misc.EventTracker;
import entrypoints.SearchTrackerProvider;

import crash.CrashReporter;

import app.database.AppDatabaseHelper;

import app.checkout.state.StartMainActivityPreference;
import app.checkout.state.SyncWorker;

import app.http.AccountSession;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.images.ImageLoader;

import services.ServiceLocator;

import retrofit2.Response;

import notification.NotificationBuilder;

import tasks.UserVintageTask;

import app.misc.FacebookPermissions;
import app.misc.NotificationUtils;
import app.misc.UrlUtils;
import app.misc.UserVintageRepository;

import soltator.web.app.R;

public class DownloadUserWineDataWorker extends ConnectedWorker {

    /**
     * Static, so every worker instance shares the same five threads. Each page is handed to this
     * pool while the next page is being requested, so several pages can be processed at once and
     * after computeResult has returned.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Assigned at the start of computeResult; restoreOfflineRecords reads it, so that method must
     * not run before computeResult has set it.
     */
    public AppDatabaseHelper database;

    public DownloadUserWineDataWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * With KEEP, a call made while work named "queue_user_vintage" is still pending or running
     * does not start a second download.
     */
    public static void enqueue() {
        ConnectedWorker.enqueueWithPolicy("queue_user_vintage", DownloadUserWineDataWorker.class, ExistingWorkPolicy.KEEP);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        database = ((DatabaseComponent) ServiceLocator.get(getApplicationContext(), DatabaseComponent.class)).getDatabaseHelper();
        long now = System.currentTimeMillis();
        // An id of 0 or less means nobody is signed in; nothing is downloaded, but
        // StartMainActivityPreference is still posted to its listeners.
        if (CoreApplication.getCurrentUserId() > 0L) {
            try {
                SyncWorker syncWorker = new SyncWorker();
                syncWorker.sync();
                // Order matters: the local tables are emptied here before downloadUserVintages
                // refills them starting from offset 0.
                restoreOfflineRecords();
                downloadUserVintages(0);
                FacebookPermissions.migrate(CoreApplication.instance.getWineListPreferences());
            } catch (Exception e) {
                Log.e("DownloadUserWineDataWorker", "Exception: ", e);
                CrashReporter.getInstance().log("DownloadUserWineDataJob.onRun");
                CrashReporter.getInstance().report(e);
                EventBus.getDefault().post(new StartMainActivityPreference());
            } catch (Throwable t) {
                Log.e("DownloadUserWineDataWorker", "Throwable: ", t);
            }
        } else {
            EventBus.getDefault().post(new StartMainActivityPreference());
        }
        // Success is returned on every path, including the failures caught above, so WorkManager
        // never retries this work.
        return new ListenableWorker.Result.Success();
    }

    /**
     * Each of the first two blocks copies the rows to keep into a temporary table, empties the
     * real table and copies the rows back. Each DROP runs whether or not its copy succeeded, so a
     * later run never finds a leftover temporary table.
     */
    public final void restoreOfflineRecords() {
        try {
            // Example: with 10 user vintages of which 2 point to label scans whose MATCH_STATUS is
            // 'Offline', USER_VINTAGE holds just those 2 afterwards.
            database.database.execSQL("CREATE TABLE USER_VINTAGE_TMP AS SELECT uv.* FROM USER_VINTAGE uv JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID WHERE ls.MATCH_STATUS = 'Offline'");
            AppDatabaseHelper.getUserVintageDao().deleteAll();
            database.database.execSQL("INSERT INTO USER_VINTAGE SELECT * FROM USER_VINTAGE_TMP");
        } catch (Exception e) {}
        AppDatabaseHelper.getInstance().database.execSQL("DROP TABLE IF EXISTS USER_VINTAGE_TMP");

        try {
            // Runs after the user vintage step, so this join only sees the user vintages kept
            // above; a review is kept when one of them points to it through REVIEW_ID.
            database.database.execSQL("CREATE TABLE REVIEW_TMP AS SELECT r.* FROM REVIEW r JOIN USER_VINTAGE uv ON r.LOCAL_ID = uv.REVIEW_ID JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID WHERE ls.MATCH_STATUS = 'Offline'");
            AppDatabaseHelper.getReviewDao().deleteAll();
            database.database.execSQL("INSERT INTO REVIEW SELECT * FROM REVIEW_TMP");
        } catch (Exception e) {}
        database.database.execSQL("DROP TABLE IF EXISTS REVIEW_TMP");
        // These tables are cleared with no offline rows kept, in one transaction: a vintage that
        // another thread saves meanwhile stays with its wine, or goes with it.
        AppDatabaseHelper.beginTransaction();
        try {
            AppDatabaseHelper.getVintageDao().deleteAll();
            AppDatabaseHelper.getLabelScanDao().deleteAll();
            AppDatabaseHelper.getWineDao().deleteAll();
            AppDatabaseHelper.getWineryDao().deleteAll();
            AppDatabaseHelper.setTransactionSuccessful();
        } finally {
            AppDatabaseHelper.endTransaction();
        }
    }

    /**
     * Recurses once per full page. Example: a library of 250 vintages is fetched at offsets 0, 100
     * and 200; the last page holds 50, so scheduleNextUpdate runs. With exactly 200, the page at
     * offset 200 is empty and schedules. A non-successful response ends the chain without
     * scheduling, and an IOException propagates to computeResult.
     */
    public static void downloadUserVintages(int offset) throws IOException {
        EventTracker tracker = ((SearchTrackerProvider) ServiceLocator.get(CoreApplication.instance, SearchTrackerProvider.class)).getEventTracker();

        Response response = AccountSession.getInstance().getRestInterface().getUserVintages(offset, 100).execute();
        if (response.isSuccessful()) {
            List<UserVintageBackend> userVintages = (List<UserVintageBackend>) response.body();
            int batchSize = userVintages.size();
            // The page is handed off before the next request, so saving runs alongside
            // downloading.
            executor.submit(new UserVintageTask(userVintages, batchSize, tracker));

            // Only the first page posts the start event and, when more pages follow, shows the
            // notification and the toast.
            if (offset == 0) {
                EventBus.getDefault().post(new StartMainActivityPreference());
                if (batchSize == 100) {
                    android.support.v4.media.b_2.n(CoreApplication.instance, "downloading_user_wine_data", true);
                    MyApplication application = MyApplication.instance2;
                    NotificationUtils.createNotificationChannel(application, application.notificationManager);
                    Bitmap bitmap = BitmapFactory.decodeResource(application.getResources(), R.mipmap.ic_launcher);
                    NotificationBuilder builder = new NotificationBuilder(application, application.getString(R.string.default_notification_channel_id));
                    builder.setContentTitle(application.getString(R.string.downloading_your_wine_library));
                    builder.notification.icon = R.drawable.ic_notification;
                    builder.setLargeIcon(bitmap);
                    builder.progressMax = 0;
                    builder.progress = 0;
                    builder.progressIndeterminate = true;
                    // A fixed id, so a later notify or cancel with 8475 replaces or removes this
                    // notification instead of adding another.
                    application.notificationManager.notify(8475, builder.build());
                    // The toast is posted to the main thread's looper instead of being shown from
                    // the thread running this download.
                    new Handler(Looper.getMainLooper()).post(new WineLibraryToast());
                    // On the first page batchSize is 100 here, so the next call asks for offset
                    // 100.
                    downloadUserVintages(batchSize);
                } else {
                    DownloadUserWineDataWorker.scheduleNextUpdate();
                }
            } else if (batchSize == 100) {
                downloadUserVintages(offset + batchSize);
            } else {
                DownloadUserWineDataWorker.scheduleNextUpdate();
            }
        }
    }

    /**
     * Writes millisecond times to the wine list preferences: the due time under a per-user key,
     * e.g. "next_update_time_42" for user 42, set six months ahead, and the current time under
     * "pref_key_last_modified". A separate edit then removes "start_main_activity".
     */
    public static void scheduleNextUpdate() {
        long now = System.currentTimeMillis();

        Date current = new Date();
        SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();
        String nextUpdateTimeKey = "next_update_time_" + CoreApplication.getCurrentUserId();
        String str = FacebookPermissions.KEY;
        // Next update is due six months from now
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(current);
        calendar.add(Calendar.MONTH, 6);
        editor.putLong(nextUpdateTimeKey, calendar.getTime().getTime())
                .putLong("pref_key_last_modified", current.getTime())
                .apply();
        CoreApplication.instance.getWineListPreferences().edit().remove("start_main_activity").apply();
    }

    /**
     * Every record is saved first. The record's own image is preferred; the vintage's image is
     * fetched only when the record has no image location, and records with neither are saved
     * without a fetch.
     */
    public static void prefetchImages(List<UserVintageBackend> userVintages) {
        for (UserVintageBackend uv : userVintages) {
            UserVintageRepository.saveBackend(uv, CoreApplication.getCurrentUserId(), true, false);
            if (uv.image != null && !TextUtils.isEmpty(uv.image.getLocation())) {
                Uri uri = Uri.parse(UrlUtils.withDefaultScheme(uv.image.getLocation()));
                ImageLoader.getInstance().load(uri).fetch();
            } else if (uv.vintage != null && uv.vintage.image != null && !TextUtils.isEmpty(uv.vintage.image.getLocation())) {
                Uri uri = Uri.parse(UrlUtils.withDefaultScheme(uv.vintage.image.getLocation()));
                ImageLoader.getInstance().load(uri).fetch();
            }
        }
    }
}
