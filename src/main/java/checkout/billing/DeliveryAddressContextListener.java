/*
 * Listener that forwards the context-available event to its owner's inject(), which guards itself
 * against running twice.
 */
package checkout.billing;

import android.content.Context;

public final class DeliveryAddressContextListener implements d.b_2 {
  public final DeliveryAddressActivityBase owner;

  public DeliveryAddressContextListener(DeliveryAddressActivityBase owner) {
    this.owner = owner;
  }

  @Override
  public final void a(Context context) {
    this.owner.inject();
  }
}
