/*
 * Retrofit callback for a cart request. A successful response is handed to the action callback,
 * and a cart returned with no items is queued for deletion by a background worker. The removal can
 * also be tracked in analytics. An unsuccessful response or a network failure shows an error on
 * the activity.
 */
package app.misc;

import androidx.fragment.app.FragmentActivity;

import app.analytics.event.Analytics;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.RemoveEmptyCartsWorker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * hideProgress runs exactly once per call, after both a failure and a response.
 */
public final class CartSyncCallback implements Callback<CartBackend> {
  public final FragmentActivity activity;
  public final AddressValidator.CartActionCallback callback;
  /**
   * When true, a successful response also logs a remove-wine analytics event built from the
   * returned cart.
   */
  public final boolean trackRemoval;

  public CartSyncCallback(FragmentActivity activity, AddressValidator.CartActionCallback callback, boolean trackRemoval) {
    this.activity = activity;
    this.callback = callback;
    this.trackRemoval = trackRemoval;
  }

  @Override
  public final void onFailure(Call<CartBackend> call, Throwable t) {
    AddressValidator.showError(this.activity);
    this.callback.hideProgress();
  }

  @Override
  public final void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
    // Without an activity nothing is shown or forwarded, but hideProgress still runs.
    if(this.activity != null)
      if(response.isSuccessful()){
        // The body can be null even on success, and onCartLoaded still receives it then.
        CartBackend cart = response.body();
        if(cart != null){
          ArrayList<CartItemBackend> items = cart.items;
          // An emptied cart is queued for deletion
          if(items == null || items.isEmpty()) {
            long id = cart.id;
            HashMap map = new HashMap<>();
            // The cart id is handed to the worker as input data under the key cart_id.
            map.put("cart_id", id);
            androidx.work.Data inputData = new androidx.work.Data(map);
            androidx.work.Data.toByteArrayInternal(inputData);
            ConnectedWorker.enqueueAppend("queue_delete_cart", inputData, RemoveEmptyCartsWorker.class);
          }
        }
        this.callback.onCartLoaded(cart);
        // trackingProperties receives response.body() again, the same cart that was loaded, which
        // may be null.
        if(this.trackRemoval)
          Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_BUTTON_REMOVE_WINE, AddressValidator.trackingProperties(response.body()));
      }else
        AddressValidator.showError(this.activity);
    this.callback.hideProgress();
  }
}
