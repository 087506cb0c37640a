/*
 * Forwards the context-available callback to the activity's injectComponent, which in
 * VintageDetailsBaseActivity injects once and ignores repeats; the listener keeps no state of its
 * own.
 */
package app.ui;

import android.content.Context;

import contextaware.ContextListener;

public final class ContextAvailableListener2 implements ContextListener {
    public final VintageDetailsBaseActivity activity;

    public ContextAvailableListener2(final VintageDetailsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(final Context context) {
        this.activity.injectComponent();
    }
}
