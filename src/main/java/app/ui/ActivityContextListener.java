package app.ui;

import android.content.Context;

import d.b_2;

/** Runs the host's field injection once its context becomes available. */
public final class ActivityContextListener implements b_2 {

    public final ComponentInjectedActivity host;

    public ActivityContextListener(ComponentInjectedActivity host) {
        this.host = host;
    }

    @Override
    public void a(Context context) {
        // The context argument is unused. inject() is called each time this listener fires.
        host.inject();
    }
}
