/*
 * Handles a tap on a wine-type chip. It either toggles the chip's selection or asks the screen to
 * scroll to another filter category.
 */
package app.filter;

import android.view.View;

import com.soltator.garvodex.R;

import app.search.FilterType;
import events.FilterChangedEvent;
import events.ScrollToCategoryEvent;
import app.models.WineTypeItem;
import org.greenrobot.eventbus.EventBus;

public final class WineTypeClickListener implements View.OnClickListener {
    public final WineTypeAdapter adapter;
    public final WineTypeItem item;
    public final WineTypeAdapter.WineTypeViewHolder holder;

    /**
     * Change selection or ask to scroll to another filter category
     */
    @Override
    public final void onClick(View view) {
        // A tap toggles the chip when no ids are recorded, when this type's number is among them,
        // or when the chip is already selected, so a selected chip can always be cleared.
        if (adapter.selectedIds.isEmpty() || adapter.selectedIds.contains(item.type.number()) || item.selected) {
            if (item.selected) {
                // The views are updated directly rather than through a rebind, and item.selected
                // is flipped too, so a later bind shows the same state.
                holder.itemView.setBackgroundResource(R.drawable.toggle);
                item.selected = false;
                holder.icon.setSelected(false);
                holder.label.setChecked(false);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.toggle_active);
                item.selected = true;
                holder.icon.setSelected(true);
                holder.label.setChecked(true);
            }
            // Posted after either a select or a deselect, so that listeners recompute their filter
            // results.
            EventBus.getDefault().post(new FilterChangedEvent());
        } else {
            // Otherwise nothing is toggled, and the event carries this row's adapter position
            // along with the TYPES and STYLES categories.
            EventBus.getDefault().post(new ScrollToCategoryEvent(FilterType.TYPES, holder.getAdapterPosition(), FilterType.STYLES));
        }
    }

    public WineTypeClickListener(WineTypeAdapter adapter, WineTypeItem item, WineTypeAdapter.WineTypeViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
