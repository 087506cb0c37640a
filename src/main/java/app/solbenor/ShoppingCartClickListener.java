/*
 * Opens ShoppingCartActivity from the host activity of the shared WineDetailsState, passing the
 * cart's id under the ARG_SHOPPING_CART_ID extra. The cart must be non-null when the click
 * happens, because its id is read directly.
 */
package app.solbenor;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

public final class ShoppingCartClickListener implements View.OnClickListener {
    public final CartBackend cart;
    public final WineDetailsState owner;

    public ShoppingCartClickListener(WineDetailsState owner, CartBackend cartBackend) {
        this.owner = owner;
        this.cart = cartBackend;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.host.getCompatActivity(), ShoppingCartActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
        owner.host.getCompatActivity().startActivity(intent);
    }
}
