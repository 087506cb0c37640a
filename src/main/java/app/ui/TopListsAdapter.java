package app.ui;

import android.content.Context;

import d.b_2;

/** Runs the compare screen's injection once its context becomes available. */
public final class TopListsAdapter implements b_2 {

    public final CompareWinesBaseActivity activity;

    public TopListsAdapter(CompareWinesBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Context context) {
        activity.injectOnce();
    }
}
