/*
 * Supplies a BinderAdapter with zero or one clickable "show all" row. The row exists while visible
 * is true, and a click on it goes to clickListener, which is attached when the view holder is
 * created.
 */
package app.tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

import com.soltator.views.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A binder showing a single clickable "show all" item while it is visible.
 */
public final class ShowAllBinder extends DataBinder {
    /**
     * Starts true, so the row is shown until something clears the flag. getItemCount2 reads it.
     */
    public AtomicBoolean visible;
    /**
     * Read only in createViewHolder, so it must be set before holders are created. Later changes
     * do not reach existing rows.
     */
    public View.OnClickListener clickListener;

    public ShowAllBinder(BinderAdapter adapter) {
        super(adapter);
        visible = new AtomicBoolean(true);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.binder_show_all, parent, false);
        RecyclerView.ViewHolder vh = new ShowAllViewHolder(view);
        vh.itemView.setOnClickListener(clickListener);
        return vh;
    }

    @Override
    public final int getItemCount2() {
        // For example, visible false gives a count of 0, which removes the row.
        return visible.get() ? 1 : 0;
    }

    /**
     * Nothing is bound, because the row carries no data.
     */
    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShowAllViewHolder viewHolder = (ShowAllViewHolder) holder;
    }

    public static final class ShowAllViewHolder extends RecyclerView.ViewHolder {
        public ShowAllViewHolder(View view) {
            super(view);
        }
    }
}
