package app.binder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a reference to its adapter and reports changes in its own positions, which the adapter
 * maps to adapter positions.
 */
public abstract class DataBinder<T extends RecyclerView.ViewHolder> {

    public BinderAdapter adapter;

    public DataBinder(BinderAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract T createViewHolder(ViewGroup parent);

    /** Binders override this or {@link #onBindViewHolder}: each form hands on to the other. */
    public void bindViewHolder(T holder, int position) {
        onBindViewHolder(holder, position);
    }

    public void onBindViewHolder(T holder, int position) {
        bindViewHolder(holder, position);
    }

    /** Binders override this or {@link #getItemCount}: each form hands on to the other. */
    public int getItemCount2() {
        return getItemCount();
    }

    public int getItemCount() {
        return getItemCount2();
    }

    public final void setProgress(int progress) {
        // The argument is a binder-local index; only that single item is refreshed.
        adapter.notifyItemChanged(adapter.getItemPosition(this, progress));
    }

    public final void notifyAllChanged() {
        // Passes the item count: the adapter refreshes that many binder-local items from 0.
        adapter.notifyBinderChanged(this, getItemCount2());
    }

    public final void notifyInserted(int position) {
        adapter.notifyItemInserted(adapter.getItemPosition(this, position));
    }

    public final void notifyRangeInserted(int start, int end) {
        adapter.notifyBinderRangeInserted(this, start, end);
    }

    public final void notifyRemoved(int position) {
        adapter.notifyItemRemoved(adapter.getItemPosition(this, position));
    }

    /**
     * Forwards a binder-local index; the adapter removes indices 0 through it.
     */
    public final void notifyRangeRemoved(int position) {
        adapter.notifyBinderRemoved(this, position);
    }

    public final void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }
}
