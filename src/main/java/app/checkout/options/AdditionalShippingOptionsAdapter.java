/*
 * Shows at most one row in a binder-based RecyclerView list: a count of extra shipping options,
 * phrased through a plurals resource. Callers control it through the mutable public fields.
 * `available` decides whether the row exists, and `options` decides the count and whether a tap
 * opens the options dialog.
 */
package app.checkout.options;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;

import java.util.ArrayList;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

public final class AdditionalShippingOptionsAdapter extends DataBinder {
    public final Activity activity;
    public final long cartId;
    /**
     * Raw list whose size drives the count text. While it is null, the row says zero and taps do
     * nothing.
     */
    public ArrayList options;
    public boolean available;

    public AdditionalShippingOptionsAdapter(BinderAdapter parent, Activity activity, long cartId) {
        super(parent);
        this.activity = activity;
        this.cartId = cartId;
    }

    @Override
    public final int getItemCount() {
        // Exactly one row while `available` is true, none otherwise.
        return available ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        final AdditionalOptionsViewHolder holder = new AdditionalOptionsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_additional_shipping_options, parent, false));
        holder.availableText.setOnClickListener(v -> {
            // Taps are ignored until `options` has been assigned.
            if (options != null) {
                AdditionalShippingOptionsDialogFragment.newInstance().show(activity.getFragmentManager(), AdditionalShippingOptionsDialogFragment.class.getSimpleName());
            }
        });
        return holder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AdditionalOptionsViewHolder holder = (AdditionalOptionsViewHolder) viewHolder;
        // The first three options are not counted as additional. For example, five options give 2,
        // and a null list gives 0.
        int numberOfAdditionalOptions = options != null ? options.size() - 3 : 0;
        // The count is passed twice: once to choose the plural form and once as the format
        // argument shown in the text.
        holder.availableText.setText(activity.getResources().getQuantityString(R.plurals.shipping_extra_options_single_carrier, numberOfAdditionalOptions, numberOfAdditionalOptions));
    }

    public static final class AdditionalOptionsViewHolder extends RecyclerView.ViewHolder {
        public final TextView availableText;

        public AdditionalOptionsViewHolder(View itemView) {
            super(itemView);
            availableText = itemView.findViewById(R.id.additional_shipping_options_available);
        }
    }
}
