/*
 * Injection entry point for DeliveryAddressActivity, reached by casting the generated component.
 */
package checkout.billing;

import com.soltator.checkout.activities.DeliveryAddressActivity;

public interface DeliveryAddressInjector {

    void inject(DeliveryAddressActivity deliveryAddressActivity);
}
