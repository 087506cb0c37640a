/*
 * Toggles a vintage in or out of the activity's selectedVintages on tap, then rebinds the row. The
 * bind reads the same collection, so the check mark follows the toggle.
 */
package app.filter;

import android.view.View;

import com.soltator.garvodex.activities.FilterSelectVintageActivity;

import app.ui.holders.FilterViewHolder;

public final class VintageClickListener implements View.OnClickListener {
    public final VintageAdapter adapter;
    public final FilterViewHolder holder;
    public final Integer vintage;

    public VintageClickListener(VintageAdapter adapter, Integer vintage, FilterViewHolder holder) {
        this.adapter = adapter;
        this.vintage = vintage;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        VintageAdapter.VintageSelectionListener listener1 = adapter.listener;
        final Integer selectedVintage = vintage;
        FilterSelectVintageActivity.VintageListener listener = (FilterSelectVintageActivity.VintageListener) listener1;
        // A vintage that is present is removed and an absent one is added, so two taps restore the
        // original selection.
        if (listener.activity.selectedVintages.contains(selectedVintage)) {
            listener.activity.selectedVintages.remove(selectedVintage);
        } else {
            listener.activity.selectedVintages.add(selectedVintage);
        }
        // A rebind is needed because the check mark is drawn only in onBindViewHolder.
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}
