/*
 * Single-method callback that hands a ShoppingCartFragment to its implementer.
 */
package app.elbevik.fragments;

import com.soltator.elbevik.ShoppingCartFragment;

public interface ShoppingCartFragmentCallback {
    void onShoppingCartReady(ShoppingCartFragment shoppingCartFragment);
}
