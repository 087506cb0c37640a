/*
 * A LiveDataSource for LabelScan values keyed by Long, using the loader the caller supplies.
 */
package app.livedata;

import com.soltator.databasemanager.vivinomodels.LabelScan;

public final class LabelScanCache extends LiveDataSource<LabelScan, Long> {
    public LabelScanCache(Loader<LabelScan, Long> loader) {
        super(loader);
    }
}
