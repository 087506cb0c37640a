/*
 * Receives text-recognition results for a wine list scan and, when any text was found, hands the
 * activity a MenuScanHolder wrapping a new MenuScanFull.
 */
package app.ui;

import android.text.TextUtils;

import app.checkout.state.MenuScanHolder;
import app.misc.ImageTextReader;
import com.soltator.activities.ScanningWineListImageActivity2;
import com.soltator.restmanager.jsonModels.MenuScanFull;

public final class MenuScanCallback implements ImageTextReader.TextRecognitionCallback {
    public final ScanningWineListImageActivity2 activity;

    public MenuScanCallback(ScanningWineListImageActivity2 scanningWineListImageActivity2) {
        this.activity = scanningWineListImageActivity2;
    }

    @Override
    public final void onTextRecognized(String str) {
        String str2 = str;
        // Null or empty text produces no event; the scan object is given id -1, and no other field
        // is set here.
        if (!TextUtils.isEmpty(str2)) {
            MenuScanFull menuScanFull = new MenuScanFull();
            menuScanFull.setId(-1);
            this.activity.onEventMainThread(new MenuScanHolder(menuScanFull));
        }
    }

    @Override
    public final void onFailure(Exception exception) {
    }
}
