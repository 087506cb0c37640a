/*
 * Shows one pickup location as a single row inside a BinderAdapter, with the formatted pickup
 * text, the opening hours and a map link. The row's text and click listener are filled in once,
 * when the view holder is created, from the location given to the constructor. The map link's
 * clicks go to a ClickRouter that is handed this binder.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.browse.ClickRouter;
import app.checkout2.ShippingServiceHelper;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PickupLocation;

/**
 * Single row showing a local pickup location in the order history.
 */

public final class PickupLocationAdapter extends DataBinder {
    /**
     * Read in createViewHolder, so it must be non-null by the time the row's holder is created.
     */
    public PickupLocation location;
    public Context context;

    public PickupLocationAdapter(BinderAdapter adapterContext, Context context, PickupLocation location) {
        super(adapterContext);
        this.context = context;
        this.location = location;
    }

    @Override
    public final int getItemCount2() {
        // A single location always takes exactly one row.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_history_local_pickup_item, parent, false);

        PickupViewHolder holder = new PickupViewHolder(view);
        // The pickup text is composed by ShippingServiceHelper from the whole location, while the
        // hours come straight from the location's hours field.
        holder.infoText.setText(ShippingServiceHelper.formatPickupLocation(location));
        holder.hoursText.setText(location.hours);
        // The router gets this binder and the constant 4, passed as given.
        holder.mapLink.setOnClickListener(new ClickRouter(this,4));
        
        return holder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PickupViewHolder pickupViewHolder = (PickupViewHolder) holder;

    }

    /**
     * Holds the three TextViews, looked up once per inflated row.
     */
    public final class PickupViewHolder extends RecyclerView.ViewHolder {

        public TextView infoText;
        public TextView hoursText;
        public TextView mapLink;

        public PickupViewHolder(final View v) {
            super(v);
            infoText = (TextView) v.findViewById(R.id.local_pickup_info);
            hoursText = (TextView) v.findViewById(R.id.opening_hours);
            mapLink = (TextView) v.findViewById(R.id.show_on_map);
        }
    }
}
