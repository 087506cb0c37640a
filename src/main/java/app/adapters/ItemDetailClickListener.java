/*
 * Opens the detail screen that the adapter prepared for a rated row. At click time it looks up the
 * entry at the holder's current adapter position and adds its wineId under both object_id and
 * style_id.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.DebouncedOnClickListener;

import app.elbevik.fragments.WineStyleContainer;

public final class ItemDetailClickListener extends DebouncedOnClickListener {

    public final BrowsableItemsAdapter adapter;
    public final BrowsableItemsAdapter.RatedItemViewHolder holder;
    public final Intent intent;

    @Override
    public final void onSingleClick(View view) {
        if (!adapter.activity.isFinishing()) {
            // getItemAt returns null for -1 or for a position past the end.
            WineStyleContainer.WineStyleEntry wineStyleEntry = adapter.getItemAt(holder.getAdapterPosition());
            intent.putExtra("object_id", wineStyleEntry.wineId);
            intent.putExtra("style_id", wineStyleEntry.wineId);
            adapter.activity.startActivity(intent);
        }
    }

    public ItemDetailClickListener(BrowsableItemsAdapter browsableItemsAdapter, BrowsableItemsAdapter.RatedItemViewHolder ratedItemViewHolder, Intent intent) {
        this.adapter = browsableItemsAdapter;
        this.holder = ratedItemViewHolder;
        this.intent = intent;
    }
}
