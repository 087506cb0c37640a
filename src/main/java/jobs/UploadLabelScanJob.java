package jobs;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.io.File;

import app.camera.CameraMode;
import app.database.AppDatabaseHelper;
import app.jobs2.BackgroundJob;
import app.misc.VintageHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Uploads a stored label scan again, by its local id: the photo of its wine image, in the cache
 * directory, goes through {@link LabelScanJob}.
 */
public final class UploadLabelScanJob extends BackgroundJob {
    public final Long labelScanLocalId;

    public UploadLabelScanJob(Long labelScanLocalId) {
        super(1, LabelScanJob.class.getSimpleName());
        this.labelScanLocalId = labelScanLocalId;
    }

    @Override
    public final void execute() throws Throwable {
        LabelScan labelScan = AppDatabaseHelper.getLabelScanDao2().load(labelScanLocalId);
        if (labelScan == null || labelScan.getWineImage() == null) {
            return;
        }
        UserVintage userVintage = findUserVintage(labelScanLocalId);
        if (userVintage == null) {
            return;
        }
        File file = new File(VintageHelper.imageUri(labelScan.getWineImage()).getPath());
        new LabelScanJob(file, userVintage.getLocal_id(), CameraMode.SINGLE, null).execute();
    }

    /** The user's wine that points at the scan through Local_label_id, as CheckOfflineLabelsWorker finds it. */
    static UserVintage findUserVintage(Long labelScanLocalId) {
        QueryBuilder query = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        query.where(UserVintageDao.Properties.Local_label_id.eq(labelScanLocalId), new WhereCondition[0]);
        query.limit(1);
        return (UserVintage) query.unique();
    }
}
