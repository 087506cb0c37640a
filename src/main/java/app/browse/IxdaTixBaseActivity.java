/*
 * Guards one-time dependency injection: the constructor registers a context-available listener,
 * and both that listener and inject() check and set injected before attaching to the component, so
 * whichever runs first does the work.
 */
package app.browse;

import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;

/**
 * Subclasses must be IxdaTixSubscriptionManagementActivity, or the cast during injection throws.
 */
public abstract class IxdaTixBaseActivity extends IxdaTixManagementActivity {

    /**
     * Also read and set by IxdaTixContextListener.
     */
    public boolean injected;

    public IxdaTixBaseActivity() {
        injected = false;
        addOnContextAvailableListener(new IxdaTixContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((SubscriptionManagementCallback) getComponent())
                    .attach((IxdaTixSubscriptionManagementActivity) this);
        }
    }
}
