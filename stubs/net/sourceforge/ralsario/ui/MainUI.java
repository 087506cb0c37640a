// Stands in for the embedded camera app's screen controls (no camera on the host): no optional control is offered.
package net.sourceforge.ralsario.ui;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.sourceforge.ralsario.MainActivity;

public class MainUI {
    public final MainActivity mainActivity;
    public final Map<String, View> testUIButtonsMap = new HashMap<>();

    public MainUI(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public boolean showExposureLockIcon() {
        return false;
    }

    public boolean showWhiteBalanceLockIcon() {
        return false;
    }

    public boolean showCycleRawIcon() {
        return false;
    }

    public boolean showStoreLocationIcon() {
        return false;
    }

    public boolean showTextStampIcon() {
        return false;
    }

    public boolean showStampIcon() {
        return false;
    }

    public boolean showAutoLevelIcon() {
        return false;
    }

    public boolean showCycleFlashIcon() {
        return false;
    }

    public boolean showFaceDetectionIcon() {
        return false;
    }

    public void showGUI() {
    }
}
