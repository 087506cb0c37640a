package app.checkout.state;

import android.widget.ImageView;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Asks to show a scanned label in the given image view.
 */
public class ShowLabelEvent {
    public final LabelScan labelScan;
    public final UserVintage userVintage;
    public final ImageView view;

    public ShowLabelEvent(LabelScan labelScan, UserVintage userVintage, ImageView view) {
        this.labelScan = labelScan;
        this.userVintage = userVintage;
        this.view = view;
    }
}
