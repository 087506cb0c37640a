package app.checkout2;

import android.view.View;

import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextInputLayoutWithEditText;

/**
 * Binds the local pickup section of an order: shown with the pickup location's address when the
 * cart goes to a pickup point (a relay service with pickup details), hidden otherwise.
 */
public final class LocalPickupBinder {

    public LocalPickupBinder(CartBackend cart, View section) {
        boolean pickup = cart.pickup_location_details != null
                && ShippingServiceHelper.ServiceType.RELAY.equals(ShippingServiceHelper.getSelectedServiceType(cart));
        section.setVisibility(pickup ? View.VISIBLE : View.GONE);
        if (pickup) {
            ((TextInputLayoutWithEditText) section.findViewById(R.id.local_pickup_info))
                    .setText(ShippingServiceHelper.getPickupLocationText(cart));
        }
    }
}
