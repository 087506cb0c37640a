/*
 * Base for list sections that cap their reported item count; subclasses give the real data size
 * and the expanded flag decides whether the cap applies.
 */
package app.gartetia;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

public abstract class CollapsibleAdapter<T extends RecyclerView.ViewHolder> extends DataBinder<T> {
    public boolean expanded;

    public abstract int getDataSize();

    public CollapsibleAdapter(BinderAdapter adapter) {
        super(adapter);
    }

    // When collapsed, at most three items are shown.
    @Override
    public final int getItemCount2() {
        // Example: five items while collapsed gives 3, and two items gives 2 whether or not the
        // section is expanded.
        return this.expanded || getDataSize() <= 3 ? getDataSize() : 3;
    }
}
