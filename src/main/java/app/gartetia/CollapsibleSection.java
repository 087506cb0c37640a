/*
 * Base binder that reports one row only while the public expanded flag is set, and lets subclasses
 * react through onExpand.
 */
package app.gartetia;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

public abstract class CollapsibleSection<T extends RecyclerView.ViewHolder> extends DataBinder<T> {
    public boolean expanded = false;

    public abstract void onExpand();

    public CollapsibleSection(BinderAdapter concatAdapter) {
        super(concatAdapter);
    }

    // One row while expanded, none while collapsed.
    @Override
    public final int getItemCount2() {
        if (expanded) {
            // Runs on every count query while expanded, so onExpand may be called many times.
            onExpand();
            return 1;
        }
        return 0;
    }
}
