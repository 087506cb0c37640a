/*
 * Holds a list of label scans in a mutable field and leaves the scans untouched.
 */
package app.checkout.state;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.List;

public final class LabelScanListHolder {
    public List<LabelScan> labelScans;

    public LabelScanListHolder(List<LabelScan> list) {
        this.labelScans = list;
    }
}
