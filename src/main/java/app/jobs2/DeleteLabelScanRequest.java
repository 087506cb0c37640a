package app.jobs2;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import app.database.AppDatabaseHelper;
import jobs.CancelLabelScanJob;

/**
 * Deletes a discarded scan's label scan from the local database, off the main thread, and cancels
 * it at the backend when it was uploaded there.
 */
public final class DeleteLabelScanRequest extends BackgroundJob {
    public final Long localId;
    public final CancelLabelScanJob cancel;

    public DeleteLabelScanRequest(LabelScan labelScan) {
        super(new y4.p_2(10));
        this.localId = labelScan.getLocal_id();
        this.cancel = new CancelLabelScanJob(labelScan.getId(), labelScan.getProcessing_id());
    }

    @Override
    public void execute() throws Throwable {
        if (localId != null) {
            AppDatabaseHelper.getLabelScanDao().deleteByKey(localId);
        }
        cancel.execute();
    }
}
