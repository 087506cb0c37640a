/*
 * Callback interface that receives a ShoppingCartActivity through onShoppingCart.
 */
package app.browse;

import com.soltator.elbevik.activities.ShoppingCartActivity;

public interface ShoppingCartCallback {
  void onShoppingCart(ShoppingCartActivity activity);
}
