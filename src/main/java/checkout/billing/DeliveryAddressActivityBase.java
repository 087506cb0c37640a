/*
 * Base for the delivery address screen that injects itself once, when its context first becomes
 * available.
 */
package checkout.billing;

import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.activities.BaseActivity;

public  abstract class DeliveryAddressActivityBase extends BaseActivity {
    public boolean injected = false;
    public DeliveryAddressActivityBase() {
        this.addOnContextAvailableListener(new DeliveryAddressContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // The flag is set before injecting, so repeated context callbacks do nothing, and the
            // cast means only a DeliveryAddressActivity may extend this base.
            injected = true;
            ((DeliveryAddressInjector) generatedComponent()).inject((DeliveryAddressActivity) this);
        }
    }
}
