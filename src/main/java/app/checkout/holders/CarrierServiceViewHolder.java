package app.checkout.holders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;

/**
 * One carrier service row of the shipping options: its radio button, name, delivery estimate,
 * price and, for a pickup service, the chosen pickup point.
 */
public final class CarrierServiceViewHolder extends RecyclerView.ViewHolder {
    public final CompoundButton radio;
    public final TextView title;
    public final TextView estimate;
    public final TextView price;
    public final TextView pickupLocationText;

    public CarrierServiceViewHolder(View itemView) {
        super(itemView);
        radio = itemView.findViewById(R.id.radio);
        title = itemView.findViewById(R.id.title);
        estimate = itemView.findViewById(R.id.estimate);
        price = itemView.findViewById(R.id.price);
        pickupLocationText = itemView.findViewById(R.id.pickup_location_text);
    }
}
