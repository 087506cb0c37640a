/*
 * Shows a band of vintages as a nested list. bind detaches the old inner adapter. If the band has
 * no vintages yet, it shows the loading view; otherwise it hides that view and attaches a new
 * VintageListAdapter built from the band's list, its offer flag, the tracking source and the id
 * listener.
 */
package app.adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.VintageListAdapter;
import app.binder.BinderAdapter;
import app.market.section.IdListener;
import app.misc.TrackingSource;

import com.soltator.models.TopListBand;
import com.soltator.wine_adventure.R;

public final class TopListBinder extends ListenerBinder {
    public static class TopListViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final View loadingView;
        public TopListViewHolder(View view) {
            super(view);
            this.recyclerView = view.findViewById(R.id.top_list_recycler_view);
            this.loadingView = view.findViewById(R.id.wine_card_loading);
        }
    }

    public TopListBinder(BinderAdapter binderAdapter, Context context, FragmentManager fragmentManager, TrackingSource trackingSource, IdListener idListener) {
        super(binderAdapter, context, fragmentManager, trackingSource, idListener);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int i) {
        TopListViewHolder topListViewHolder = (TopListViewHolder) holder;
        TopListBand topListBand = (TopListBand) getItem(i);
        // Detaching first means an empty band never shows the previous band's vintages in a
        // recycled row.
        topListViewHolder.recyclerView.setAdapter(null);
        // Null and empty lists are both treated as still loading.
        if (topListBand.vintageBackendList == null || topListBand.vintageBackendList.isEmpty()) {
            topListViewHolder.loadingView.setVisibility(0);
        } else {
            topListViewHolder.loadingView.setVisibility(8);
            // The context is cast to FragmentActivity, so the binder must be built with one.
            VintageListAdapter vintageListAdapter = new VintageListAdapter((FragmentActivity) context, topListBand.vintageBackendList, topListBand.isOffer, trackingSource, idListener);
            topListViewHolder.recyclerView.setAdapter(vintageListAdapter);
        }
        // Example: callComplete true with an empty list hides the loading view and leaves the
        // inner list with no adapter, so the row shows nothing.
        if (topListBand.callComplete) {
            topListViewHolder.loadingView.setVisibility(8);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new TopListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_list_band_binder_item, viewGroup, false));
    }
}
