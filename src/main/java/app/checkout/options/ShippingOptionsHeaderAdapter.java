/*
 * Shows one static header row inflated from a layout. No data is bound.
 */
package app.checkout.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

public final class ShippingOptionsHeaderAdapter extends DataBinder {

    public ShippingOptionsHeaderAdapter(BinderAdapter parent) {
        super(parent);
    }

    @Override
    public final int getItemCount() {
        // Always exactly one row.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ShippingOptionsHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_options_header, parent, false));
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Nothing to bind, because the layout holds all the content.
        ShippingOptionsHeaderViewHolder holder = (ShippingOptionsHeaderViewHolder) viewHolder;
    }

    /**
     * Unlike the other holders, this class is not static, so each holder keeps a reference to its
     * enclosing adapter.
     */
    public final class ShippingOptionsHeaderViewHolder extends RecyclerView.ViewHolder {

        public ShippingOptionsHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
