/*
 * Forwards a click on a wine card to the compare adapter with the card's data and the position
 * fixed when the listener was made.
 */
package app.ui.adapters;

import android.view.View;

import app.userui.WineCardViewHolder;

public final class ItemClickListener implements View.OnClickListener {
    public final CompareAdapter adapter;
    public final WineCardViewHolder item;
    /**
     * Fixed at construction, so it is not updated if the row later moves.
     */
    public final int position;

    public ItemClickListener(CompareAdapter adapter, WineCardViewHolder item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.handleItemClick(item.data, position);
    }
}
