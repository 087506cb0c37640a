/*
 * Bundles a price-selection listener, a RecyclerView, a view and a shared counter for use as an
 * IxdaTixOptionsAdapter.OptionSelectionListener. The constructor stores each argument unchanged.
 */
package app.checkout2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicInteger;

import app.ixdatix.IxdaTixOptionsAdapter;

public final class ScrollHolderCallback implements IxdaTixOptionsAdapter.OptionSelectionListener {
    public final IxdaTixHelper.PriceSelectedListener holder;
    public final RecyclerView recyclerView;
    public final View view;
    /**
     * The AtomicInteger is shared by reference, so updates made through any holder of it are
     * visible here.
     */
    public final AtomicInteger counter;

    public ScrollHolderCallback(IxdaTixHelper.PriceSelectedListener holder, RecyclerView recyclerView, View view, AtomicInteger counter) {
        this.holder = holder;
        this.recyclerView = recyclerView;
        this.view = view;
        this.counter = counter;
    }
}
