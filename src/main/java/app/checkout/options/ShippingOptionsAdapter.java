/*
 * Lists carrier services for a cart, one row each, drawn by ShippingServiceHelper. A tap on a row
 * reports that carrier to the listener. For the cart's currently selected relay service, the row
 * also shows the pickup location, and tapping that text reports the same carrier. The cart is
 * fetched once in the constructor and kept in a public field.
 */
package app.checkout.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Collections;
import java.util.List;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.checkout2.ShippingServiceHelper;
import app.misc.CartManager;
import app.checkout.holders.CarrierServiceViewHolder;

public final class ShippingOptionsAdapter extends DataBinder {
    public final ShippingServiceHelper.ServiceSelectedListener pickupListener;
    /**
     * Starts empty, so the list shows no rows until a caller assigns carriers.
     */
    public List<CarrierService> carriers = Collections.emptyList();
    public final BinderAdapter parent;
    public CartBackend cart;
    public final long cartId;

    public ShippingOptionsAdapter(BinderAdapter parent, long cartId, ShippingServiceHelper.ServiceSelectedListener pickupListener) {
        super(parent);
        this.parent = parent;
        this.cartId = cartId;
        this.pickupListener = pickupListener;
        // Binding reads this cart, so it must be non-null before the first bind.
        cart = CartManager.findCartById(cartId);
    }

    @Override
    public final int getItemCount() {
        return carriers.size();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder viewHolder = new CarrierServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_option, parent, false));
        View.OnClickListener listener = v -> {
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The adapter-wide position is converted to this binder's own index before reading
                // `carriers`.
                pickupListener.onServiceSelected(carriers.get(this.parent.getPositionInBinder(position)));
            }
        };
        viewHolder.itemView.setOnClickListener(listener);
        return viewHolder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CarrierServiceViewHolder holder = (CarrierServiceViewHolder) viewHolder;
        // The cart's selected service id is passed so the helper can draw this row in relation to
        // the current choice.
        ShippingServiceHelper.bindCarrierServiceRow(holder, carriers.get(position), cart.carrier_service_system_id);
        CarrierService carrierService = carriers.get(position);
        // Bind relay specific settings
        if (cart.pickup_location_details !=null && ShippingServiceHelper.ServiceType.RELAY.equals(ShippingServiceHelper.getSelectedServiceType(cart)) && cart.carrier_service_system_id.equals(carrierService.carrierServiceSystemId)) {
            holder.pickupLocationText.setVisibility(View.VISIBLE);
            holder.pickupLocationText.setText(ShippingServiceHelper.getPickupLocationText(cart));
            // The listener captures this row's carrier, so a tap on the text behaves like a tap on
            // the row.
            holder.pickupLocationText.setOnClickListener(v -> pickupListener.onServiceSelected(carrierService));
        } else {
            // Hidden explicitly because a recycled holder may still show text from a relay row.
            holder.pickupLocationText.setVisibility(View.GONE);
        }
    }
}
