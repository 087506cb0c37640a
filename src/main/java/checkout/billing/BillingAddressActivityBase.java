/*
 * Base for the billing address screen that injects itself once, when its context first becomes
 * available.
 */
package checkout.billing;

import com.soltator.checkout.activities.BillingAddressActivity;

public  abstract class BillingAddressActivityBase extends BillingAddressFormActivity {
    public boolean injected = false;
    public BillingAddressActivityBase() {
        this.addOnContextAvailableListener(new BillingAddressContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // The cast means only a BillingAddressActivity may extend this base, and the flag
            // stops repeated context callbacks from injecting twice.
            injected = true;
            ((BillingAddressCallback) generatedComponent()).onAddressReady((BillingAddressActivity) this);
        }
    }
}
