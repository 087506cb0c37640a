/*
 * Registers a TopListsAdapter as a context-available listener at construction, and injects the
 * activity's dependencies through its component at most once.
 */
package app.ui;

import com.soltator.activities.CompareWinesActivity;

public abstract class CompareWinesBaseActivity extends WineTypeIcons {
    public boolean injected = false;

    public CompareWinesBaseActivity() {
        addOnContextAvailableListener(new TopListsAdapter(this));
    }

    @Override
    public final void injectOnce() {
        // The flag turns every later call into a no-op.
        if (!this.injected) {
            this.injected = true;
            ((CompareWinesInjector) getComponent()).inject((CompareWinesActivity) this);
        }
    }
}
