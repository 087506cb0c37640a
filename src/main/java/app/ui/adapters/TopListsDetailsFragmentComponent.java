package app.ui.adapters;

import android.view.View;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.misc.AddToCartRequest;

/**
 * Opens the page of a top list's vintage from its card; the bottle grows out of the card's image
 * and the page learns which kind of top list it came from.
 */
public final class TopListsDetailsFragmentComponent implements View.OnClickListener {
    public final TopListAdapter adapter;
    public final int position;
    public final VintageBackend vintage;
    public final TopListAdapter.TopListViewHolder holder;

    public TopListsDetailsFragmentComponent(TopListAdapter adapter, int position, VintageBackend vintage, TopListAdapter.TopListViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.vintage = vintage;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        AddToCartRequest request = new AddToCartRequest(adapter.activity);
        request.setVintage(vintage);
        request.sharedImage = holder.wineImage;
        request.trackingSource = adapter.getTopListType(adapter.items.get(position).getTopListId());
        request.start();
    }
}
