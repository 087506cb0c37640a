/*
 * Injection component contract that fills in the shipping options activity's dependencies.
 */
package checkout;

import com.soltator.checkout.ShippingOptionsActivity;

public interface ShippingOptionsActivityComponent {
    void injectShippingOptions(ShippingOptionsActivity shippingOptionsActivity);
}
