/*
 * Context-available hook that runs the owner activity's injection when called; the context
 * argument is not used.
 */
package app.ui;

import android.content.Context;

public final class ContextReadyCallback implements d.b_2 {
    public final InjectedMainActivity owner;

    public ContextReadyCallback(InjectedMainActivity injectedMainActivity) {
        this.owner = injectedMainActivity;
    }

    @Override
    public final void a(Context context) {
        this.owner.inject();
    }
}
