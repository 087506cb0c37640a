package app.ui;

import android.content.Context;

import app.context.ContextListener;

public final class ContextReadyCallback implements ContextListener {
    public final InjectedMainActivity owner;

    public ContextReadyCallback(InjectedMainActivity injectedMainActivity) {
        this.owner = injectedMainActivity;
    }

    @Override
    public final void onContextReady(Context context) {
        // Injects the owner's dependencies once a context becomes available.
        this.owner.injectDependencies();
    }
}
