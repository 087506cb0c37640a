/*
 * Routes RecyclerView's holder creation and binding to DataBinder objects picked by view type.
 * Creation asks the binder for that type to build the holder. Binding first turns the adapter
 * position into the item's index among that binder's own items. Subclasses supply these lookups
 * and the binder-level change notifications.
 */
package app.binder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BinderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract int getPositionInBinder(int position);

    public abstract <T extends DataBinder> T getBinder(int viewType);

    public abstract int getItemPosition(DataBinder binder, int position);

    public abstract void notifyBinderChanged(DataBinder binder, int position);

    public abstract void notifyBinderRangeInserted(DataBinder binder, int start, int end);

    public abstract void notifyBinderRemoved(DataBinder binder, int position);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.<DataBinder>getBinder(viewType).createViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The binder sees a position counted only within its own items, never the adapter-wide
        // position.
        int adapterPosition = getPositionInBinder(position);
        this.<DataBinder>getBinder(holder.getItemViewType()).bindViewHolder(holder, adapterPosition);
    }
}
