/*
 * Forwards every RecyclerView scroll callback to the host activity's scrollDebouncer, scheduling a
 * task with zero delay instead of acting on the scroll directly.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class ActivityScrollListener extends RecyclerView.OnScrollListener {
    public final com.soltator.activities.ActivityScrollHelper hostActivity;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        hostActivity.scrollDebouncer.schedule(new com.facebook.d_2(hostActivity, this, 7), 0L);
    }

    public ActivityScrollListener(com.soltator.activities.ActivityScrollHelper activity) {
        this.hostActivity = activity;
    }
}
