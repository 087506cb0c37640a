package app.market.binders;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

/**
 * Base for sections that render a single row once their data arrives.
 */
public abstract class SectionBinder<T extends RecyclerView.ViewHolder> extends DataBinder<T> {
    public boolean loaded;

    /**
     * The flag is set before notifying, so getItemCount already returns 1 when the adapter
     * re-queries.
     */
    public final void markLoaded() {
        loaded = true;
        notifyDataChanged();
    }

    public SectionBinder(BinderAdapter adapter) {
        super(adapter);
    }

    // A section shows a single row once its data has been set.
    @Override
    public int getItemCount() {
        return loaded ? 1 : 0;
    }
}
