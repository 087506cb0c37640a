/*
 * Runs one of three deferred tasks for ActivityScrollHelper, chosen by kind: refreshing its
 * adapter, revealing the bottle image and loading it with Picasso, or loading the pending wine.
 */
package app.ui;

import android.view.View;

import com.soltator.activities.ActivityScrollHelper;

import app.misc.VintageHelper;
import com.squareup.picasso.Picasso;

/** Runnable posted by ActivityScrollHelper; {@code kind} selects the task to run. */
public final class SwitchingRunnable implements Runnable {

    /**
     * 0 refreshes the adapter, 1 shows and loads the bottle image, and any other value loads the
     * pending wine.
     */
    public final int kind;
    public final ActivityScrollHelper host;

    public SwitchingRunnable(ActivityScrollHelper host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                host.adapter.notifyDataSetChanged();
                break;
            case 1:
                host.views.bottleImage.setVisibility(View.VISIBLE);
                Picasso.get().load(VintageHelper.bottleUri(host.bottleUrl)).into(host.views.bottleImage, null);
                break;
            default:
                // The wine id is read when the task runs, not when it is posted, so a later change
                // to pendingWineId is what gets loaded.
                host.loadWine(host.pendingWineId);
        }
    }
}
