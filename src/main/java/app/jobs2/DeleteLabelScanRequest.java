package app.jobs2;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import app.database.AppDatabaseHelper;

/**
 * Deletes a discarded scan's label scan from the local database, off the main thread. The backend
 * keeps its own copy: it offers no call to delete one.
 */
public final class DeleteLabelScanRequest extends BackgroundJob {
    public final Long localId;

    public DeleteLabelScanRequest(LabelScan labelScan) {
        super(new y4.p_2(10));
        this.localId = labelScan.getLocal_id();
    }

    @Override
    public void execute() {
        if (localId != null) {
            AppDatabaseHelper.getLabelScanDao().deleteByKey(localId);
        }
    }
}
