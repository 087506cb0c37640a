/*
 * Single-method callback that hands a ShoppingCartsOverviewFragment to its implementer.
 */
package app.elbevik.fragments;

import com.soltator.elbevik.ShoppingCartsOverviewFragment;

public interface ShoppingCartsOverviewCallback {
    void onShoppingCartsOverviewReady(ShoppingCartsOverviewFragment shoppingCartsOverviewFragment);
}
