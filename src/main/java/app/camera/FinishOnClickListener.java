/*
 * Dialog click handler that finishes the given ScanPreviewActivity; it ignores the button index,
 * so any button it is set on closes the screen.
 */
package app.camera;

import android.content.DialogInterface;

import com.soltator.camera.ScanPreviewActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final ScanPreviewActivity activity;

    public FinishOnClickListener(ScanPreviewActivity scanPreviewActivity) {
        this.activity = scanPreviewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
