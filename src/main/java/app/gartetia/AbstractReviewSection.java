/*
 * Base for a collapsible section whose single row hosts a nested RecyclerView. Subclasses supply
 * the list adapter through createInnerAdapter. createViewHolder wraps that adapter in a new
 * CompositeAdapterBase, may append a "Show All" binder, and attaches the composite to the holder's
 * RecyclerView. Each outer bind only tells that nested adapter its data changed.
 */
package app.gartetia;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.clicks.ViewClickListener;
import app.binder.BinderAdapter;
import app.binder.CompositeAdapterBase;
import app.tasks.ShowAllBinder;

public abstract class AbstractReviewSection extends CollapsibleSection implements TitleProvider {

    public RecyclerView recyclerView;
    public CompositeAdapterBase concatAdapter;
    public CollapsibleAdapter innerAdapter;
    public abstract CollapsibleAdapter createInnerAdapter(CompositeAdapterBase rootAdapter);

    /**
     * Does nothing until createViewHolder has set recyclerView and given it an adapter; after that
     * it redraws every nested row.
     */
    public final void refreshAdapter() {
        if (recyclerView != null && recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onExpand() {}

    public AbstractReviewSection(BinderAdapter concatAdapter) {
        super(concatAdapter);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        refreshAdapter();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        SummaryViewHolder holder = new SummaryViewHolder(parent);
        concatAdapter = new CompositeAdapterBase();
        // Built only while the field is null, so later view holders reuse the same inner adapter,
        // each inside its own new composite.
        if (innerAdapter == null)
            innerAdapter = createInnerAdapter(concatAdapter);
        concatAdapter.addAdapter(innerAdapter);
        CompositeAdapterBase concatAdapter = this.concatAdapter;
        CollapsibleAdapter innerAdapter = this.innerAdapter;
        // Long lists get a "Show All" binder below the inner adapter.
        if (!(this instanceof HighlightsSection) && concatAdapter.items.size() == 1
                && innerAdapter.getDataSize() > 3) {
            // Long means more than 3 rows: 4 qualifies and 3 does not, and HighlightsSection never
            // gets the binder.
            ShowAllBinder showAllBinder = new ShowAllBinder(concatAdapter);
            showAllBinder.clickListener = new ViewClickListener(showAllBinder, innerAdapter, 28);
            concatAdapter.addAdapter(showAllBinder);
        }
        recyclerView = holder.recyclerView;
        recyclerView.setAdapter(concatAdapter);
        return holder;
    }
}
