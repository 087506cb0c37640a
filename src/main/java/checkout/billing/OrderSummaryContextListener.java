/*
 * Listener that forwards the context-available event to its owner's inject(), which runs only
 * once.
 */
package checkout.billing;

import android.content.Context;

public final class OrderSummaryContextListener implements d.b_2 {
  public final OrderSummaryActivityBase owner;

  public OrderSummaryContextListener(OrderSummaryActivityBase owner) {
    this.owner = owner;
  }

  @Override
  public final void a(Context context) {
    this.owner.inject();
  }
}
