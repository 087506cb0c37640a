/*
 * Closes the camera activity when any dialog button is clicked. The button index is ignored, so
 * every choice leads to finish.
 */
package app.ui;

import android.content.DialogInterface;

import com.soltator.activities.CaptureCameraActivity;

public final class CaptureCameraFinishListener implements DialogInterface.OnClickListener {
    public final CaptureCameraActivity activity;

    public CaptureCameraFinishListener(CaptureCameraActivity captureCameraActivity) {
        this.activity = captureCameraActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
