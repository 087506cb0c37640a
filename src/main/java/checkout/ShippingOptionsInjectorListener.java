/*
 * Forwards the context-available callback to the shipping options base activity, whose inject
 * method does the work on the first call and ignores later ones.
 */
package checkout;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ShippingOptionsInjectorListener implements OnContextAvailableListener {
    public final ShippingOptionsBaseActivity activity;

    public ShippingOptionsInjectorListener(ShippingOptionsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
