/*
 * Countdown timer that ignores ticks. When it finishes, it switches the owner's preview text
 * flipper to childIndex, then starts the analyzing animation if the owner's user vintage has a
 * label scan whose upload status is Completed, and otherwise the matching animation.
 */
package app.profile;

import android.os.CountDownTimer;

import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

public final class ScanStatusTimer extends CountDownTimer {

    public final ScanProgressFragment owner;
    public final int childIndex;

    @Override public void onTick(long millisUntilFinished) {}

    @Override public void onFinish() {
        owner.previewTextFlipper.setDisplayedChild(childIndex);
        UserVintage uv = owner.userVintage;
        LabelScan labelScan = uv != null ? uv.getLabelScan() : null;
        // A missing user vintage or label scan also leads to the matching animation.
        if (labelScan != null && UploadStatus.Completed == labelScan.getUpload_status()) {
            owner.startAnalyzingAnimation();
        } else {
            owner.startMatchingAnimation();
        }
    }

    public ScanStatusTimer(ScanProgressFragment owner, long millisInFuture, long countDownInterval, int childIndex) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.childIndex = childIndex;
    }
}
