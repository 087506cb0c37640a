package app.ui;

import android.content.Context;

import d.b_2;

/** Runs the review screen's injection once its context becomes available. */
public final class DecimalReviewContextListener implements b_2 {

    public final InjectingDecimalReviewActivity activity;

    public DecimalReviewContextListener(InjectingDecimalReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Context context) {
        activity.injectDependencies();
    }
}
