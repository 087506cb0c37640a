package com.soltator.fragments;

import androidx.recyclerview.widget.DiffUtil;
import java.util.Map;

/**
 * Compares a MerchantAdapter's facet rows only by whether each id is selected, meaning it has a
 * non-null value, in the old and new maps. The values themselves are never compared.
 */
public final class FacetDiffCallback extends DiffUtil.Callback {
    public final FilterMerchantFragment.MerchantAdapter filterHolder;
    public final Map oldSelection;
    public final Map newSelection;

    public FacetDiffCallback(FilterMerchantFragment.MerchantAdapter filterHolder,
                      Map oldSelection,
                      Map newSelection) {
        this.filterHolder = filterHolder;
        this.oldSelection = oldSelection;
        this.newSelection = newSelection;
    }

    // Number of facet ids
    @Override
    public int getOldListSize() {
        return (filterHolder.facet != null && filterHolder.facet.ids != null) ? filterHolder.facet.ids.size() : 0;
    }

    // Number of facet ids
    @Override
    public int getNewListSize() {
        return (filterHolder.facet != null && filterHolder.facet.ids != null) ? filterHolder.facet.ids.size() : 0;
    }

    // Same position is unchanged when its selection state matches in both maps
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // A row only ever matches its own position. The id is boxed as a Long, so both maps must
        // be keyed by Long for the lookups to hit.
        if (oldItemPosition == newItemPosition) {
            Long id = Long.valueOf(filterHolder.facet.ids.get(oldItemPosition));
            return oldSelection.get(id) == null && newSelection.get(id) == null
                    || oldSelection.get(id) != null && newSelection.get(id) != null;
        }
        return false;
    }

    /**
     * Returns true for every pair of positions.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return true;
    }
}
