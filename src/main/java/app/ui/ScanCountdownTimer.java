package app.ui;

import android.os.CountDownTimer;

import com.soltator.activities.ScanningWineListImageActivity2;

/**
 * One step of the wine list scan's progress: when it runs out, the header shows the step's text
 * and the next step starts.
 */
public final class ScanCountdownTimer extends CountDownTimer {
    public final ScanningWineListImageActivity2 activity;
    public final int step;

    public ScanCountdownTimer(ScanningWineListImageActivity2 activity, long millisInFuture, long countDownInterval, int step) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (!activity.animating || activity.isFinishing()) {
            return;
        }
        if (step < activity.previewTextFlipper.getChildCount()) {
            activity.previewTextFlipper.setDisplayedChild(step);
        }
        activity.advanceScanProgress();
    }
}
