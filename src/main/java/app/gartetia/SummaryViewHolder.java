/*
 * Holds the row view built from the summary_recycler_view layout for its parent and keeps the
 * RecyclerView with id recycler_view for callers to set up.
 */
package app.gartetia;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public final class SummaryViewHolder extends RecyclerView.ViewHolder {
    public final RecyclerView recyclerView;

    public SummaryViewHolder(ViewGroup parent) {
        super(com.stripe.android.a_2.f(parent, R.layout.summary_recycler_view, parent, false));
        this.recyclerView = (RecyclerView) this.itemView.findViewById(R.id.recycler_view);
    }
}
