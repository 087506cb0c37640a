/*
 * Single-method callback that passes a ready BillingAddressActivity to its receiver.
 */
package checkout.billing;

import com.soltator.checkout.activities.BillingAddressActivity;

public interface BillingAddressCallback {
    void onAddressReady(BillingAddressActivity activity);
}
