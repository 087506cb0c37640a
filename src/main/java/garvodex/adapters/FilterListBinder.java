package garvodex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.garvodex.R;

import java.util.ArrayList;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.ui.holders.FilterViewHolder;

/**
 * A section of the explore filter list: one row per value, with its name, a check when the search
 * holds it, and dimmed when the other choices rule it out. A tap toggles the value.
 */
public abstract class FilterListBinder<T> extends DataBinder<FilterViewHolder> {
    public final ArrayList<T> items = new ArrayList<>();

    public FilterListBinder(BinderAdapter adapter) {
        super(adapter);
    }

    public abstract String nameOf(T item);

    public boolean isSelected(T item) {
        return false;
    }

    public boolean isExcluded(T item) {
        return false;
    }

    public void toggle(T item) {
    }

    /** Shows the items again after the list changed. */
    public final void refresh() {
        notifyDataChanged();
    }

    @Override
    public final FilterViewHolder createViewHolder(ViewGroup parent) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_binder_item, parent, false));
    }

    @Override
    public final void bindViewHolder(FilterViewHolder holder, int position) {
        T item = items.get(position);
        holder.label.setText(nameOf(item));
        holder.check.setVisibility(isSelected(item) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setAlpha(isExcluded(item) ? 0.5f : 1f);
        holder.itemView.setOnClickListener(v -> {
            toggle(item);
            refresh();
        });
    }

    @Override
    public final int getItemCount2() {
        return items.size();
    }
}
