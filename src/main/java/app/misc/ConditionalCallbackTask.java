/*
 * Runnable that reports the outcome of a cart price check to a listener. On success it posts a
 * CartRefreshedEvent on the default EventBus and then calls onComplete. Otherwise it passes the
 * stored params, provider and access token back to onPricesChecked.
 */
package app.misc;

import app.checkout.state.CartRefreshedEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public final class ConditionalCallbackTask implements Runnable {
  public final boolean success;
  public final CartManager.CartPricesListener listener;
  /**
   * Used only on the failure path, forwarded unchanged together with provider and token.
   */
  public final Map params;
  public final String provider;
  public final String accessToken;

  public ConditionalCallbackTask(boolean success, CartManager.CartPricesListener listener, Map params, String provider, String accessToken) {
    this.success = success;
    this.listener = listener;
    this.params = params;
    this.provider = provider;
    this.accessToken = accessToken;
  }

  @Override
  public final void run() {
    boolean success = this.success;
    CartManager.CartPricesListener listener = this.listener;
    Map params = this.params;
    String provider = this.provider;
    String accessToken = this.accessToken;
    if(success){
      EventBus.getDefault().post(new CartRefreshedEvent());
      listener.onComplete();
    }else
      listener.onPricesChecked(params, provider, accessToken);
  }
}
