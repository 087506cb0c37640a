/*
 * Image-load callback that runs the same action on the UI thread whether the load succeeded or
 * failed, so the follow-up work never depends on the outcome.
 */
package app.ui;

import com.soltator.activities.TopListsDetailsActivity;
import com.squareup.picasso.Callback;

public final class RunOnUiCallback implements Callback {
    public final TopListsDetailsActivity activity;
    public final Runnable action;

    public RunOnUiCallback(TopListsDetailsActivity topListsDetailsActivity, Runnable runnable) {
        this.activity = topListsDetailsActivity;
        this.action = runnable;
    }

    @Override
    public final void onSuccess() {
        this.activity.runOnUiThread(this.action);
    }

    @Override
    public final void onError(Exception e) {
        this.activity.runOnUiThread(this.action);
    }
}
