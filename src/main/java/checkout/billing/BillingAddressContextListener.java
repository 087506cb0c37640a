/*
 * Listener that forwards the context-available event to its owner's inject(), which guards itself
 * against running twice.
 */
package checkout.billing;

import android.content.Context;

public final class BillingAddressContextListener implements d.b_2 {
  public final BillingAddressActivityBase owner;

  public BillingAddressContextListener(BillingAddressActivityBase owner) {
    this.owner = owner;
  }

  @Override
  public final void a(Context context) {
    this.owner.inject();
  }
}
