/*
 * Bundles an Intent, its extras Bundle and a label scan; the extras reference is final, while the
 * intent and the scan can be replaced.
 */
package app.checkout.state;

import android.content.Intent;
import android.os.Bundle;

import com.soltator.databasemanager.vivinomodels.LabelScan;

public final class ScanIntentData {
    public final Bundle extras;
    public LabelScan labelScan;
    public Intent intent;

    public ScanIntentData(Intent intent, Bundle extras, LabelScan labelScan) {
        this.intent = intent;
        this.extras = extras;
        this.labelScan = labelScan;
    }
}
