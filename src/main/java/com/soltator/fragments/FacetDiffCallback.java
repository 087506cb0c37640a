package com.soltator.fragments;

import androidx.recyclerview.widget.DiffUtil;
import com.soltator.restmanager.vivinomodels.Facet;
import java.util.Map;

/**
 * Compares the old facet's rows with the MerchantAdapter's new facet rows by id and count, and by
 * whether each id is selected, meaning it has a non-null value, in the old and new maps. The
 * values themselves are never compared.
 */
public final class FacetDiffCallback extends DiffUtil.Callback {
    public final FilterMerchantFragment.MerchantAdapter filterHolder;
    public final Facet oldFacet;
    public final Map oldSelection;
    public final Map newSelection;

    public FacetDiffCallback(FilterMerchantFragment.MerchantAdapter filterHolder,
                      Facet oldFacet,
                      Map oldSelection,
                      Map newSelection) {
        this.filterHolder = filterHolder;
        this.oldFacet = oldFacet;
        this.oldSelection = oldSelection;
        this.newSelection = newSelection;
    }

    // Number of the old facet's ids
    @Override
    public int getOldListSize() {
        return (oldFacet != null && oldFacet.ids != null) ? oldFacet.ids.size() : 0;
    }

    // Number of facet ids
    @Override
    public int getNewListSize() {
        return (filterHolder.facet != null && filterHolder.facet.ids != null) ? filterHolder.facet.ids.size() : 0;
    }

    // Same position is unchanged when its id, count and selection state match
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // A row only ever matches its own position, with the same id and count. The id is boxed
        // as a Long, so both maps must be keyed by Long for the lookups to hit.
        if (oldItemPosition == newItemPosition && oldFacet.ids.get(oldItemPosition).equals(filterHolder.facet.ids.get(newItemPosition))
                && oldFacet.results.get(oldItemPosition).equals(filterHolder.facet.results.get(newItemPosition))) {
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
