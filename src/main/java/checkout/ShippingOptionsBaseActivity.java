/*
 * Base for the shipping options activity that runs dependency injection when the activity's
 * context becomes available, through a listener registered in the constructor. The injected flag
 * makes any repeat call do nothing.
 */
package checkout;

import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.activities.BaseActivity;

public abstract class ShippingOptionsBaseActivity extends BaseActivity {
    public boolean injected;

    public ShippingOptionsBaseActivity() {
        this.injected = false;
        addOnContextAvailableListener(new ShippingOptionsInjectorListener(this));
    }

    @Override
    public final void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((ShippingOptionsActivityComponent) generatedComponent()).injectShippingOptions((ShippingOptionsActivity) this);
    }
}
