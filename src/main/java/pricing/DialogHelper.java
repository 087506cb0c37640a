package pricing;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.misc.QuantityPickerLauncher;
import app.misc.TrackingSource;

/**
 * Opens the quantity picker for a vintage whose price was tapped, over the screen that shows the
 * price.
 */
public final class DialogHelper {
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;

    public DialogHelper(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public void showQuantityPicker(long vintageId, TrackingSource source) {
        QuantityPickerLauncher launcher = new QuantityPickerLauncher(activity);
        launcher.vintageId = vintageId;
        launcher.requestedVintageId = vintageId;
        launcher.fromScreen = source;
        launcher.launchQuantityPicker();
    }
}
