/*
 * Carries the activity, scan, user vintage, tapped view and position to whoever handles the review
 * request; all fields are final and set only by the constructor.
 */
package app.checkout.state;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Asks to open the review of a scanned label, from the view that was tapped.
 */
public class LabelScanReviewEvent {
    /**
     * The activity and view are held as strong references, so an event kept after the screen
     * closes keeps both alive.
     */
    public final FragmentActivity activity;
    public final LabelScan labelScan;
    public final UserVintage userVintage;
    public final View view;
    public final int position;

    public LabelScanReviewEvent(FragmentActivity activity, LabelScan labelScan, UserVintage userVintage, View view, int position) {
        this.activity = activity;
        this.labelScan = labelScan;
        this.userVintage = userVintage;
        this.view = view;
        this.position = position;
    }
}
