/*
 * Refreshes each given label scan from the backend and writes the server's id, match status,
 * message and vintage into its local row. When the scan's linked user wine gets a vintage, the
 * wine is stored and announced. Scans are handled one at a time, in list order.
 */
package jobs;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;

import java.util.List;

import app.database.AppDatabaseHelper;
import app.jobs2.BackgroundJob;
import retrofit2.Response;

/**
 * Asks the backend how far the given label scans got (by server id, else by processing id) and
 * stores their match status and matched wine; the user's wines that got a match are announced.
 */
public final class SyncLabelScansJob extends BackgroundJob {
    public final List<LabelScan> labelScans;

    public SyncLabelScansJob(List<LabelScan> labelScans) {
        // Passes the same name that UploadLabelScanJob passes.
        super(1, LabelScanJob.class.getSimpleName());
        this.labelScans = labelScans;
    }

    @Override
    public final void execute() throws Throwable {
        for (LabelScan labelScan : labelScans) {
            Response<LabelScanBackend> response;
            // The server id is used before the processing id, and a scan with neither is skipped
            // without a request.
            if (labelScan.getId() != null) {
                response = getRestInterface().getLabel(labelScan.getId()).execute();
            } else if (labelScan.getProcessing_id() != null) {
                response = getRestInterface().getLabel(labelScan.getProcessing_id()).execute();
            } else {
                continue;
            }
            // A failed call or an empty body leaves the scan and its wine untouched.
            LabelScanBackend matched = response.isSuccessful() ? response.body() : null;
            if (matched == null) {
                continue;
            }
            // The id is overwritten with the server's, so a scan first found by its processing id
            // is looked up by server id on the next sync.
            labelScan.setId(matched.getId());
            labelScan.setMatch_status(matched.getMatch_status());
            labelScan.setMatch_message(matched.getMatch_message());
            labelScan.setVintage_id(matched.getVintage_id());
            AppDatabaseHelper.getLabelScanDao2().update(labelScan);
            UserVintage userVintage = UploadLabelScanJob.findUserVintage(labelScan.getLocal_id());
            // A null matched vintage is still written to the scan above, but the wine keeps the
            // vintage it had.
            if (userVintage != null && matched.getVintage_id() != null) {
                userVintage.setVintage_id(matched.getVintage_id());
                AppDatabaseHelper.getUserVintageDao2().update(userVintage);
                publish(new UserVintageUpdatedEvent(userVintage));
            }
        }
    }
}
