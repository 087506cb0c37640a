/*
 * Relays ice-pack events from one cart row to the shopping carts overview fragment. A change runs
 * AddressValidator.updateIcePack for the held cart with a callback that passes the reloaded cart
 * and progress toggles on to the fragment. An info request opens IcePackInfoActivity for the
 * cart's id. Both paths cast adapter.listener to ShoppingCartsOverviewFragment, so the listener
 * must be that class.
 */
package app.adapters;

import android.content.Intent;

import app.misc.AddressValidator;

import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Objects;

public final class CartItemActions  implements AddressValidator.IcePackListener {

    public final CartsAdapter adapter;

    public final CartBackend cart;

    @Override
    public final void onIcePackChanged(boolean showProgress) {
        AddressValidator.updateIcePack(adapter.activity, new AddressValidator.CartActionCallback() {

            @Override
            public final void onCartLoaded(CartBackend cartBackend) {
                ((ShoppingCartsOverviewFragment) adapter.listener).replaceCart(cartBackend);
            }

            @Override
            public final void hideProgress() {
                ((ShoppingCartsOverviewFragment) adapter.listener).hideProgress();
            }

            @Override
            public final void showProgress() {
                ((ShoppingCartsOverviewFragment) adapter.listener).showProgress();
            }
        }, cart, showProgress, false);
    }

    @Override
    public final void openIcePackInfo() {
        CartsAdapter.CartsListener listener = adapter.listener;
        long j = cart.id;
        ShoppingCartsOverviewFragment shoppingCartsOverviewFragment = (ShoppingCartsOverviewFragment) listener;
        // The cast of a null listener gives null, so this fails fast with NullPointerException
        // before getActivity is reached.
        Objects.requireNonNull(shoppingCartsOverviewFragment);
        Intent intent = new Intent(shoppingCartsOverviewFragment.getActivity(), IcePackInfoActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", j);
        shoppingCartsOverviewFragment.startActivityForResult(intent, 1006);
    }

    public CartItemActions(CartsAdapter cartsAdapter, CartBackend cartBackend) {
        adapter = cartsAdapter;
        cart = cartBackend;
    }
}
