/*
 * Tells RecyclerView's DiffUtil how the item lists of two cart snapshots differ, reading each
 * row's item through the adapter's backendAt. Items match by id, and a matched item counts as
 * unchanged when its bottle count is equal, so changes to any other field cause no rebind.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

public final class CartDiffCallback extends DiffUtil.Callback {
    public final CartAdapter adapter;
    public final CartBackend oldCart;
    public final CartBackend newCart;

    public CartDiffCallback(CartAdapter adapter, CartBackend oldCart, CartBackend newCart) {
        super();
        this.adapter = adapter;
        this.oldCart = oldCart;
        this.newCart = newCart;
    }

    @Override
    public final int getOldListSize() {
        // A null cart or a null item list counts as empty; with a size of 0, DiffUtil asks no
        // position questions about that side.
        return oldCart != null && oldCart.items != null ? oldCart.items.size() : 0;
    }

    @Override
    public final int getNewListSize() {
        return newCart != null && newCart.items != null ? newCart.items.size() : 0;
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        CartItemBackend oldItem = adapter.backendAt(oldItemPosition, oldCart.items);
        CartItemBackend newItem = adapter.backendAt(newItemPosition, newCart.items);
        return oldItem.id == newItem.id;
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        CartItemBackend oldItem = adapter.backendAt(oldItemPosition, oldCart.items);
        CartItemBackend newItem = adapter.backendAt(newItemPosition, newCart.items);
        return oldItem.bottle_count == newItem.bottle_count;
    }
}
