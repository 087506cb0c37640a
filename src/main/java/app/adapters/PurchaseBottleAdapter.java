/*
 * Feeds BottleStackAdapter from a list of PurchaseItem: each hook reads the item at the given
 * position. getTotalCount is the list size, so at most four cells are shown. onBindViewHolder
 * delegates to bindBottle, then attaches a click listener to the thumbnail.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import app.market.section.OrderHistoryUtils;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.List;

public final class PurchaseBottleAdapter extends BottleStackAdapter {
    public final List<PurchaseItem> items;

    public PurchaseBottleAdapter(Context context, List<PurchaseItem> items) {
        super(context);
        this.items = items;
    }

    public final PurchaseItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final Uri getImageUri(int position) {
        return OrderHistoryUtils.getItemImageUri(getItem(position));
    }

    @Override
    public final int getBottleCount(int position) {
        PurchaseItem item = getItem(position);
        return item.bottleCount;
    }

    @Override
    public final void onBottleBound() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BottleViewHolder bottleHolder = (BottleViewHolder) holder;
        super.bindBottle(bottleHolder, position);
        // The listener is set after bindBottle on every bind, including the overflow tile in slot
        // 3.
        bottleHolder.bottleImage.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, bottleHolder, 20));
    }

    @Override
    public final int getTotalCount() {
        return this.items.size();
    }

    @Override
    public final VintageBackend getVintage(int position) {
        return getItem(position).vintage;
    }
}
