/*
 * Shows a band of vintages under a headline, in a nested list. Each bind resets the row: it
 * detaches the old adapter, shows the card items and gives the container a 16 dp top margin. A
 * band without vintages then shows the loading view, hides the card items and bubbles, and drops
 * the margin to zero. A band with vintages hides the loading view, shows the bubbles and attaches
 * a new VintageListAdapter. The headline is always set, and the edited layout params are applied
 * last.
 */
package app.adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.VintageListAdapter;
import app.binder.BinderAdapter;
import app.market.section.IdListener;
import app.misc.TrackingSource;

import com.soltator.views.ViewUtils;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.WineBand;

public final class WineBandBinder extends ListenerBinder {
    public static class WineBandViewHolder extends RecyclerView.ViewHolder {
        public Group cardItems;
        public final View bubblesView;
        public ConstraintLayout bandContainer;
        public final TextView headingText;
        public final View loadingView;
        public final RecyclerView recyclerView;
        public WineBandViewHolder(View view) {
            super(view);
            this.headingText = (TextView) view.findViewById(R.id.heading);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.wine_band_recycler_view);
            this.loadingView = view.findViewById(R.id.wine_card_loading);
            this.bandContainer = (ConstraintLayout) view.findViewById(R.id.band_container);
            this.cardItems = (Group) view.findViewById(R.id.card_items);
            this.bubblesView = view.findViewById(R.id.bubbles);
        }
    }

    public WineBandBinder(BinderAdapter binderAdapter, Context context, FragmentManager fragmentManager, TrackingSource trackingSource, IdListener idListener) {
        super(binderAdapter, context, fragmentManager, trackingSource, idListener);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int i) {
        WineBandViewHolder wineBandViewHolder = (WineBandViewHolder) holder;
        WineBand wineBand = (WineBand) getItem(i);
        wineBandViewHolder.recyclerView.setAdapter(null);
        // Card items are made visible on every bind because the empty branch hides them, and a
        // recycled row would otherwise stay hidden.
        wineBandViewHolder.cardItems.setVisibility(0);
        // The cast requires the container's parent to be a FrameLayout. Both branches edit this
        // same params object, which takes effect only when it is applied at the end.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) wineBandViewHolder.bandContainer.getLayoutParams();
        // Sets a top margin of 16 dp converted to pixels and zero on the other sides; the empty
        // branch below overrides it.
        layoutParams.setMargins(0, (int) ViewUtils.dipToPixelNew(context, 16.0f), 0, 0);
        if (wineBand.vintageBackendList == null || wineBand.vintageBackendList.isEmpty()) {
            wineBandViewHolder.loadingView.setVisibility(0);
            wineBandViewHolder.cardItems.setVisibility(8);
            wineBandViewHolder.bubblesView.setVisibility(8);
            // With no margin and the card items and bubbles gone, a band that is still waiting
            // takes up little space.
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            wineBandViewHolder.loadingView.setVisibility(8);
            wineBandViewHolder.bubblesView.setVisibility(0);
            // The offer flag is passed as false here, while TopListBinder passes the band's
            // isOffer.
            VintageListAdapter vintageListAdapter = new VintageListAdapter((FragmentActivity) context, wineBand.vintageBackendList, false, trackingSource, idListener);
            wineBandViewHolder.recyclerView.setAdapter(vintageListAdapter);
        }
        wineBandViewHolder.headingText.setText(wineBand.headline);
        // A completed call hides the loading view even when the list stayed empty.
        if (wineBand.callComplete) {
            wineBandViewHolder.loadingView.setVisibility(8);
        }
        // setMargins only edits the params object; setting it back on the container makes the new
        // margin take effect.
        wineBandViewHolder.bandContainer.setLayoutParams(layoutParams);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new WineBandViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wine_band_binder_item, viewGroup, false));
    }
}
