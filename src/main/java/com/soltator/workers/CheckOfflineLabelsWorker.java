/*
 * Re-queues label scans stored with the Offline match status so they are uploaded once the device
 * has a network connection. It reads every LabelScan. For each Offline scan it looks up the
 * UserVintage that points at that scan through its local label id and resolves the scan image to a
 * file. It then hands both to the app's action dispatcher as a LabelScanJob.
 */
package com.soltator.workers;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.camera.CameraMode;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.database.AppDatabaseHelper;

import services.AppComponent;

import app.misc.ImageFileUtils;
import app.misc.VintageHelper;

import java.io.File;
import java.util.List;

import jobs.LabelScanJob;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import services.ServiceLocator;

public class CheckOfflineLabelsWorker extends ConnectedWorker {
    public CheckOfflineLabelsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result computeResult() {
        List<LabelScan> labels = AppDatabaseHelper.getLabelScanDao2().loadAll();
        for (LabelScan label : labels) {
            if (label != null && MatchStatus.Offline == label.getMatch_status()) {
                // A condition built on User_id is combined with a match on Local_label_id.
                // limit(1) keeps unique() from failing when several rows match, because greenDAO's
                // unique() throws on more than one result.
                QueryBuilder query = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                WhereCondition userCondition = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
                WhereCondition[] moreConditions = {UserVintageDao.Properties.Local_label_id.eq(label.getLocal_id())};
                query.where(userCondition, moreConditions);
                query.limit(1);
                UserVintage uservintage = (UserVintage) query.unique();
                Uri uri = null;
                // A linked wine image wins. Otherwise the image file is taken to sit in the cache
                // directory, named by the scan's image id.
                if (label.getWineImage() != null) {
                    uri = VintageHelper.imageUri(label.getWineImage());
                } else {
                    uri = Uri.parse(ImageFileUtils.getCacheDirPath() + label.getImage_id());
                }
                // A scan with no matching vintage is left Offline and untouched, so a later run
                // considers it again.
                if (uri != null && uservintage != null) {
                    AppComponent appComponent = (AppComponent) ServiceLocator.getEntryPoint(getApplicationContext(), AppComponent.class);
                    appComponent.getActionDispatcher()
                            .addJob(new LabelScanJob(new File(uri.getPath()), uservintage.getLocal_id(), CameraMode.SINGLE, null));
                }
            }
        }
        return new Result.Success();
    }
}
