/*
 * Shows IxdaTix price options as rows of price views. Built with a listener, the adapter is
 * selectable: rows are inflated hidden, bold-colored and clickable, and only the row at
 * selectedPosition is animated into view. Built without one, the rows are static prices with no
 * click handling. SingleClickOptionListener changes selectedPosition and notifies the old and new
 * rows, which makes onBindViewHolder animate the hide and the show.
 */
package app.ixdatix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.views.AnimationUtils;
import com.soltator.views.FancyPriceView;

import java.util.List;

public final class IxdaTixOptionsAdapter extends RecyclerView.Adapter<IxdaTixOptionsAdapter.OptionViewHolder> {
    public final boolean selectable;
    public final List<IxdaTixOptions> options;
    public final OptionSelectionListener listener;
    /**
     * Defaults to 0, so the first row is the selected one until a click changes it.
     */
    public int selectedPosition;

    public IxdaTixOptionsAdapter(List<IxdaTixOptions> options, OptionSelectionListener listener) {
        this.options = options;
        this.selectable = true;
        this.listener = listener;
    }

    public IxdaTixOptionsAdapter(List<IxdaTixOptions> prices) {
        this.options = prices;
        this.selectable = false;
        this.listener = null;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        OptionViewHolder holder = new OptionViewHolder(inflater.inflate(R.layout.item_wine_club_maximum_price, parent, false));

        if (selectable) {
            Context context = holder.upToView.getContext();
            int boldCash = R.color.cash_bold;
            holder.upToView.setTextColor(ContextCompat.getColor(context, boldCash));
            Context priceContext = holder.priceView.getContext();
            holder.priceView.setTextColor(ContextCompat.getColor(priceContext, boldCash));

            // Selectable rows stay hidden until they are bound as the selected one
            holder.upToView.setVisibility(View.GONE);
            holder.priceView.setVisibility(View.GONE);

            // One listener per created holder; it reads the holder's adapter position at click
            // time, so it stays correct after the holder is rebound.
            holder.itemView.setOnClickListener(new SingleClickOptionListener(this, holder));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        IxdaTixOptions price = options.get(position);
        // The price is set on every bind, while visibility is handled only in selectable mode.
        holder.priceView.setPrice(price.price, price.currencyCode);

        if (selectable) {
            // Animates only on a change: a visible row that is no longer selected hides, and a
            // hidden row that became selected shows. A row already in the right state is left
            // alone; moving the selection from 0 to 2 hides row 0 and shows row 2.
            if (holder.upToView.getVisibility() == View.VISIBLE && selectedPosition != position) {
                AnimationUtils.hideView(holder.upToView, holder.priceView);
            } else if (holder.upToView.getVisibility() != View.VISIBLE && selectedPosition == position) {
                AnimationUtils.showView(holder.upToView, holder.priceView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView upToView;
        public final FancyPriceView priceView;

        public OptionViewHolder(View view) {
            super(view);
            upToView = view.findViewById(R.id.up_to);
            priceView = view.findViewById(R.id.price);
        }
    }

    /**
     * Has no methods; SingleClickOptionListener casts the listener to ScrollHolderCallback, so
     * that is the implementation it needs.
     */
    public interface OptionSelectionListener {
    }
}
