/*
 * Registers a context-available listener at construction and injects at most once, guarded by the
 * injected flag. Injection casts this object to SelectShippingDestinationActivity, so the concrete
 * subclass must be of that type.
 */
package app.ui;

import com.soltator.activities.SelectShippingDestinationActivity;

/**
 * Base activity with default injection.
 */
public abstract class ShippingDestinationActivityBase extends ShippingDestinationActivity {
    public boolean injected = false;

    public ShippingDestinationActivityBase() {
        addOnContextAvailableListener(new ShippingDestinationCallback(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((ShippingDestinationInjector) generatedComponent()).inject((SelectShippingDestinationActivity) this);
        }
    }
}
