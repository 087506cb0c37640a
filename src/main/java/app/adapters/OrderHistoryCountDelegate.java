/*
 * Supplies a single row to the order history section. The row shows how many wines the order holds
 * as pluralized text, built from the count given at construction.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import app.binder.DataBinder;

public final class OrderHistoryCountDelegate extends DataBinder {
    public final int count;

    public OrderHistoryCountDelegate(OrderHistorySectionAdapter orderHistorySection,
                              int wineCount) {
        super(orderHistorySection);
        count = wineCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CountViewHolder countViewHolder = (CountViewHolder) viewHolder;
        // count is both the plural selector and the number inserted: 1 picks the singular form and
        // 6 the plural form.
        countViewHolder.countText.setText(countViewHolder.itemView.getContext().getResources()
                .getQuantityString(R.plurals.wines_count, count, count));
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup group) {
        return new CountViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.order_history_count_item, group, false));
    }

    /**
     * Always exactly one row, whatever the count, zero included.
     */
    @Override
    public final int getItemCount2() {
        return 1;
    }

    /**
     * The holder is an inner class, not static, so each holder keeps a reference to its delegate.
     */
    public final class CountViewHolder extends RecyclerView.ViewHolder {
        public TextView countText;

        public CountViewHolder(View view) {
            super(view);
            countText = view.findViewById(R.id.order_history_wine_count);
        }
    }
}
