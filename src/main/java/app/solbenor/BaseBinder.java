package app.solbenor;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

/**
 * A section of the wine page. Sections give their rows through either form of the view holder
 * calls (createViewHolder or onCreateViewHolder); each form hands on to the other.
 */
public abstract class BaseBinder extends DataBinder<RecyclerView.ViewHolder> {
    /** Whether the section shows on the page. */
    public boolean visible = true;
    /** Whether the page may reorder this section among the others. */
    public boolean autoSort = true;

    public BaseBinder(BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    /** A section is one row while it shows, unless it counts its rows itself. */
    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    /** Redraws the section's rows. */
    public void refresh() {
        notifyAllChanged();
    }
}
