/*
 * The base of the chapter row binders. Each subclass owns an items list of its own kind and
 * implements bind. onBindViewHolder forwards to bind, while getItemCount and getItem read that
 * same list. AdventureItemsContract fills and clears the list, so every position here is an index
 * within this binder, not within the whole chapter.
 */
package app.adventure.binders;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.misc.TrackingSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A kind of row of a wine adventure chapter: it holds the bands of its kind and binds each one.
 */
public abstract class BaseBinder extends DataBinder<RecyclerView.ViewHolder> {
    public final Context context;
    public final FragmentManager fragmentManager;
    public final TrackingSource trackingSource;
    /**
     * Untyped, so each subclass casts the result of getItem to its own kind.
     */
    public final List<Object> items = new ArrayList<>();

    public BaseBinder(BinderAdapter binderAdapter, Context context, FragmentManager fragmentManager, TrackingSource trackingSource) {
        super(binderAdapter);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.trackingSource = trackingSource;
    }

    public abstract void bind(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }
}
