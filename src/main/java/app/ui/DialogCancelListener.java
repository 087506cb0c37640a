/*
 * Handles a cancelled dialog by acting on the owning activity according to mode. Modes 0 and 1
 * back out of the camera retake or vintage deep-link screen; any other value closes the upselling
 * screen and logs that the user left.
 */
package app.ui;

import android.content.DialogInterface;

import app.analytics.event.Analytics;
import app.browse.VintageDeepLinkActivity;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.CaptureCameraActivityForRetake;
import com.soltator.elbevik.activities.UpsellingActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final BaseActivity activity;

    /**
     * The activity must be the subclass its mode expects, because onCancel casts it without
     * checking.
     */
    public DialogCancelListener(BaseActivity baseActivity, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        int mode = this.mode;
        if (mode == 0) {
            CaptureCameraActivityForRetake captureCameraActivityForRetake = (CaptureCameraActivityForRetake) this.activity;
            captureCameraActivityForRetake.onBackPressed();
        } else if (mode != 1) {
            UpsellingActivity upsellingActivity = (UpsellingActivity) this.activity;
            upsellingActivity.supportFinishAfterTransition();
            // Logged after the finish request, with the band type and the Leave action given as
            // event pairs.
            Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Leave");
        } else {
            VintageDeepLinkActivity vintageDeepLinkActivity = (VintageDeepLinkActivity) this.activity;
            vintageDeepLinkActivity.onBackPressed();
        }
    }
}
