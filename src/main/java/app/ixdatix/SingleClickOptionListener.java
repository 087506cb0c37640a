/*
 * Handles a tap on a selectable option row. It moves the adapter's selection to the tapped row and
 * notifies both rows so they animate, then reports the chosen position and slides the list to it.
 * It needs the adapter's listener to be a ScrollHolderCallback, whose fields supply the price
 * listener, the RecyclerView, an anchor view and an offset counter.
 */
package app.ixdatix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.DebouncedOnClickListener;

import java.util.concurrent.atomic.AtomicInteger;

import app.checkout2.ScrollHolderCallback;
import app.checkout2.IxdaTixHelper;

public final class SingleClickOptionListener extends DebouncedOnClickListener {
    public final IxdaTixOptionsAdapter adapter;
    public final IxdaTixOptionsAdapter.OptionViewHolder holder;

    public SingleClickOptionListener(IxdaTixOptionsAdapter adapter, IxdaTixOptionsAdapter.OptionViewHolder holder) {
        // Passes 500 as the interval argument of the debouncing base class.
        super(500L);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        // Does nothing for a non-selectable adapter, which has no listener, or when the tapped row
        // is already selected.
        if (this.adapter.listener != null) {
            int adapterPosition = holder.getAdapterPosition();
            int oldSelected = adapter.selectedPosition;
            if (oldSelected != adapterPosition) {
                if (adapterPosition != oldSelected) {
                    this.adapter.selectedPosition = adapterPosition;
                    // Notifying both the old and the new position rebinds them, so
                    // onBindViewHolder hides one and shows the other.
                    this.adapter.notifyItemChanged(oldSelected);
                    this.adapter.notifyItemChanged(adapterPosition);
                }
                final ScrollHolderCallback listener = (ScrollHolderCallback) this.adapter.listener;
                IxdaTixHelper.PriceSelectedListener priceListener = listener.holder;
                RecyclerView recyclerView = listener.recyclerView;
                View anchorView = listener.view;
                AtomicInteger offset = listener.counter;
                // Reports the position before sliding, and the offset is read from the counter at
                // click time; tapping row 2 reports 2 and slides to row 2 with the counter's
                // current value.
                priceListener.onPriceSelected(adapterPosition);
                IxdaTixHelper.slideTo(recyclerView, anchorView, adapterPosition, offset.get());
            }
        }
    }
}
