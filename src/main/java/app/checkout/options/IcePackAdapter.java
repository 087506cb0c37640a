/*
 * Adapts the ice-pack row from app.checkout2 to the binder list. View creation and binding are
 * forwarded to a delegate built in the constructor. The row count is computed here from the cart
 * found by the delegate's cart id.
 */
package app.checkout.options;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.misc.AddressValidator;
import app.misc.CartManager;

public final class IcePackAdapter extends DataBinder {
    public final app.checkout2.IcePackAdapter icePackDelegate;

    public IcePackAdapter(BinderAdapter parent, Context context, long id, AddressValidator.IcePackListener addressValidatorListener) {
        super(parent);
        this.icePackDelegate = new app.checkout2.IcePackAdapter(context, id, addressValidatorListener);
    }

    @Override
    public final int getItemCount() {
        app.checkout2.IcePackAdapter delegate = icePackDelegate;
        // One row only when the cart supports ice packs and the option is not unavailable
        return CartManager.findCartById(delegate.cartId).supportsIcePack() && delegate.isIcePackUnavailable()? 0 : CartManager.findCartById(delegate.cartId).supportsIcePack() ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The layout passed here is inflated by the delegate, not by this class.
        return icePackDelegate.onCreateViewHolder(parent, R.layout.item_ice_pack);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        app.checkout2.IcePackAdapter.IcePackViewHolder holder = (app.checkout2.IcePackAdapter.IcePackViewHolder) viewHolder;
        // The position is ignored because there is only ever a single row, and all state comes
        // from the delegate.
        icePackDelegate.bind(holder);
    }
}
