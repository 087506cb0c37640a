/*
 * Declares the one hook through which a component injects a SelectShippingDestinationActivity.
 */
package app.ui;

import com.soltator.activities.SelectShippingDestinationActivity;

public interface ShippingDestinationInjector {
    void inject(final SelectShippingDestinationActivity activity);
}
