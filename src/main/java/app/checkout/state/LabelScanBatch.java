/*
 * Wraps a list of label scans and, during construction, sets the match status of each scan whose
 * status is null to None, so readers of the list get a non-null status.
 */
package app.checkout.state;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.List;

public final class LabelScanBatch {
    public final List<LabelScan> labelScans;

    public LabelScanBatch(List<LabelScan> list) {
        this.labelScans = list;
        if (!list.isEmpty()) {
            for (LabelScan labelScan : list) {
                if (labelScan.getMatch_status() == null) {
                    labelScan.setMatch_status(MatchStatus.None);
                }
            }
        }
    }
}
