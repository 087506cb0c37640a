package jobs;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.io.File;

import app.database.AppDatabaseHelper;
import app.jobs2.BackgroundJob;
import app.misc.ImageFileUtils;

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
        File file = new File(ImageFileUtils.getCacheDirPath() + labelScan.getWineImage().getLocation());
        new LabelScanJob(file, labelScan.getUser_vintage_id(), null, null).execute();
    }
}
