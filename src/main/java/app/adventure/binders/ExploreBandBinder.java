/*
 * Binds an ExploreBand row with three parts. Its vintages go into an inner RecyclerView through a
 * VintageListAdapter. A loading view shows while the band waits. A show-all button is handled by a
 * WineCardClickListener built with this binder, the band and action code 21. The context must be a
 * FragmentActivity, because it is cast to one for the inner adapter.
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
import app.ui.WineCardClickListener;

import com.soltator.models.ExploreBand;
import com.soltator.wine_adventure.R;

/**
 * A band of the wines that an explore query finds, in a chapter or an article, with a button that
 * opens all the query's results. The spinner shows until the band's call is complete.
 */
public final class ExploreBandBinder extends ListenerBinder {
    public static final int DEFAULT_FLAG = 0;
    /** The article that shows the band; null in an adventure's chapter. */
    public String articleId;

    public static class ExploreBandViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final View loadingView;
        public final View showAllButton;

        public ExploreBandViewHolder(View view) {
            super(view);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.wine_band_recycler_view);
            this.loadingView = view.findViewById(R.id.wine_card_loading);
            this.showAllButton = view.findViewById(R.id.show_all);
        }
    }

    public ExploreBandBinder(BinderAdapter binderAdapter, Context context, FragmentManager fragmentManager, TrackingSource trackingSource, IdListener idListener) {
        super(binderAdapter, context, fragmentManager, trackingSource, idListener);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int i) {
        ExploreBandViewHolder bandHolder = (ExploreBandViewHolder) holder;
        ExploreBand exploreBand = (ExploreBand) getItem(i);
        // A null or empty vintage list counts as no results. The inner adapter is then cleared, so
        // a recycled row shows none of an earlier band's wines.
        boolean empty = exploreBand.vintageBackendList == null || exploreBand.vintageBackendList.isEmpty();
        bandHolder.recyclerView.setAdapter(empty ? null
                : new VintageListAdapter((FragmentActivity) context, exploreBand.vintageBackendList, false, trackingSource, idListener));
        // The spinner shows only when the list is empty and the call has not completed. A finished
        // empty call hides it, and so does any vintage in the list.
        bandHolder.loadingView.setVisibility(exploreBand.callComplete || !empty ? View.GONE : View.VISIBLE);
        // Set on every bind so that a recycled button targets the band it now shows.
        bandHolder.showAllButton.setOnClickListener(new WineCardClickListener(this, exploreBand, 21));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new ExploreBandViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.explore_band_binder_item, viewGroup, false));
    }
}
