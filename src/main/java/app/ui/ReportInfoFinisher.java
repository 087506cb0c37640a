/*
 * Deferred step that returns the held Intent with result code -1, which is Activity.RESULT_OK, and
 * then closes the report screen; the result is set first so that it is delivered when the screen
 * finishes.
 */
package app.ui;

import android.content.Intent;

import com.soltator.activities.ReportInfoActivity;

public final class ReportInfoFinisher implements Runnable {
    public final ReportInfoActivity activity;
    public final Intent intent;

    @Override
    public final void run() {
        this.activity.setResult(-1, this.intent);
        this.activity.supportFinishAfterTransition();
    }

    public ReportInfoFinisher(final ReportInfoActivity activity, final Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
}
