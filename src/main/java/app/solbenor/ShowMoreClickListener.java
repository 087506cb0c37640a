/*
 * Expands a wine description to all its lines when the item is tapped. It then removes the item's
 * click listener, so the expansion happens only once, and asks the owning adapter to refresh.
 */
package app.solbenor;

import android.view.View;

public final class ShowMoreClickListener implements View.OnClickListener {
    public final WineDescriptionAdapter owner;
    public final WineDescriptionAdapter.WineDescriptionViewHolder holder;

    public ShowMoreClickListener(WineDescriptionAdapter wineDescriptionAdapter, WineDescriptionAdapter.WineDescriptionViewHolder wineDescriptionViewHolder) {
        this.owner = wineDescriptionAdapter;
        this.holder = wineDescriptionViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.descriptionText.setMaxLines(Integer.MAX_VALUE);
        this.holder.itemView.setOnClickListener(null);
        this.owner.notifyAllChanged();
    }
}
