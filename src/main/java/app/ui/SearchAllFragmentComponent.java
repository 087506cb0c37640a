package app.ui;

import android.content.Context;

import contextaware.ContextListener;

/**
 * Calls injectComponent once the about screen's context is available; that method's flag keeps
 * injection to one run.
 */
public final class SearchAllFragmentComponent implements ContextListener {
    public final InjectableAboutActivity activity;

    public SearchAllFragmentComponent(final InjectableAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(final Context context) {
        this.activity.injectComponent();
    }
}
