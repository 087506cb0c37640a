/*
 * Bundles, in final fields set once by the constructor, the host activity, the user vintage, two
 * ids, the tapped view and its position.
 */
package app.checkout.state;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Asks to open the review of a user vintage, from the view that was tapped.
 */
public class VintageReviewEvent {
    public final FragmentActivity activity;
    public final UserVintage userVintage;
    /**
     * Boxed Long values, so either id may be null; the constructor stores them as given.
     */
    public final Long vintageId;
    public final Long labelScanId;
    public final View view;
    public final int position;

    public VintageReviewEvent(FragmentActivity activity, UserVintage userVintage, Long vintageId, Long labelScanId, View view, int position) {
        this.activity = activity;
        this.userVintage = userVintage;
        this.vintageId = vintageId;
        this.labelScanId = labelScanId;
        this.view = view;
        this.position = position;
    }
}
