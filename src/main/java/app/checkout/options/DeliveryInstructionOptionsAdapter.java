/*
 * Lists delivery-instruction options, one row per OptionBackend, each row showing the option's
 * name. Row creation attaches a ViewClickListener that gets this adapter, the holder and a fixed
 * code, so tap handling lives in that listener class rather than here.
 */
package app.checkout.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.views.R;

import java.util.List;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.ui.clicks.ViewClickListener;

public final class DeliveryInstructionOptionsAdapter extends DataBinder {
    public final BinderAdapter parent;
    public final AppCompatActivity activity;
    public final List<OptionBackend> options;

    /**
     * The raw `options` list is stored in a typed field without checks. Every element must be an
     * OptionBackend, or the implicit cast in bindViewHolder fails at bind time.
     */
    public DeliveryInstructionOptionsAdapter(BinderAdapter parent, AppCompatActivity activity, List options) {
        super(parent);
        this.parent = parent;
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final int getItemCount() {
        // A null list yields zero rows, so bindViewHolder is never asked to read from it.
        return options != null ? options.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder deliveryInstructionViewHolder = new DeliveryInstructionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.delivery_instruction_option_item, parent, false));

        // On tap, the option goes back to the activity as its result, or the custom input opens.
        deliveryInstructionViewHolder.itemView.setOnClickListener(new ViewClickListener(this, deliveryInstructionViewHolder, 9));
        return deliveryInstructionViewHolder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeliveryInstructionViewHolder holder = (DeliveryInstructionViewHolder) viewHolder;
        // The position is used straight as an index into `options`, with no conversion through the
        // parent adapter.
        OptionBackend item = options.get(position);
        // Holders are recycled, so the text is overwritten on every bind.
        holder.valueText.setText(item.name);
    }

    public static final class DeliveryInstructionViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText;

        public DeliveryInstructionViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.value);
        }
    }
}
