/*
 * However the dialog is dismissed, sets result code 0 (Activity.RESULT_CANCELED) on the
 * ImportPictureActivity and finishes it, so its caller receives a cancelled result.
 */
package app.camera;

import android.app.Activity;
import android.content.DialogInterface;

import com.soltator.camera.ImportPictureActivity;

public final class ImportDismissListener implements DialogInterface.OnDismissListener {
    public final ImportPictureActivity activity;

    public ImportDismissListener(ImportPictureActivity importPictureActivity) {
        this.activity = importPictureActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Activity activity = this.activity;
        int type = ImportPictureActivity.defaultType;
        activity.setResult(0);
        activity.finish();
    }
}
