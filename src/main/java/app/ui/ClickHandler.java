/*
 * Routes a view click to one of three actions chosen by an integer mode fixed at construction:
 * opening a user profile, forwarding a wine image click to a compare adapter, or expanding or
 * reloading a filter list. Target and payload are stored as plain Objects and cast in onClick to
 * the types the mode expects. A mode paired with the wrong objects therefore fails with a
 * ClassCastException only when the view is clicked.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.navigation.ActivityLauncher;
import app.ui.adapters.CompareAdapter;
import app.userui.WineWithFoodViewHolder;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object payload;
    public final int position;
    public final Object target;

    /**
     * Mode comes last here. Mode 0 needs a FragmentActivity target and an int[] payload. Mode 1
     * needs a CompareAdapter target and a WineWithFoodViewHolder payload.
     */
    public ClickHandler(Object obj, Object obj2, int i, int i2) {
        this.mode = i2;
        this.target = obj;
        this.payload = obj2;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        int i2 = this.position;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                FragmentActivity host = (FragmentActivity) obj2;
                // The payload array is indexed by position, so position must lie within the
                // array's bounds.
                ActivityLauncher.openUserProfile(host, ((int[]) obj)[i2]);
                return;
            case 1:
                CompareAdapter compareAdapter = (CompareAdapter) obj2;
                int type = CompareAdapter.DEFAULT_TYPE;
                compareAdapter.onImageClick(((WineWithFoodViewHolder) obj).wineImage, i2);
                return;
            // Every mode other than 0 or 1 lands here, including the 2 set by the filter
            // constructor.
            default:
                int i3 = i2;
                FilterSelectActivity.FilterItem item = (FilterSelectActivity.FilterItem) obj;
                FilterTypeFragment.FilterAdapter adapter = (FilterTypeFragment.FilterAdapter) obj2;
                FilterTypeFragment filterTypeFragment = adapter.fragment;
                Facet facet = filterTypeFragment.filterState.getFacet(filterTypeFragment.filterTab, true);
                if (item == null || !(item.value instanceof List)) {
                    // A non-List value, or a null item, marks the fragment dirty and installs a
                    // fresh adapter for the item's filter type, or for the current tab when item
                    // is null, keeping the old options.
                    FilterTypeFragment filterTypeFragment2 = adapter.fragment;
                    filterTypeFragment2.dirty = true;
                    filterTypeFragment2.filterList.setAdapter(filterTypeFragment2.new FilterAdapter(filterTypeFragment2.filterState.getItems(item != null ? item.filterType : filterTypeFragment2.filterTab), facet, adapter.options));
                } else {
                    // A List value expands in place: with position 3 and a four-element list, row
                    // 3 is removed, the four elements fill positions 3 to 6, and later rows shift
                    // down.
                    adapter.items.remove(i3);
                    adapter.items.addAll(i3, (List) item.value);
                    adapter.setFacet(facet);
                }
                // Both branches end by telling the filter state that filters changed.
                adapter.fragment.filterState.onFiltersChanged();
                return;
        }
    }

    public ClickHandler(FilterTypeFragment.FilterAdapter adapter, int position, FilterSelectActivity.FilterItem item) {
        this.mode = 2;
        this.target = adapter;
        this.position = position;
        this.payload = item;
    }
}
