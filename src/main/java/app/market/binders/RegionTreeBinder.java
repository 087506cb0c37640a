/*
 * Builds a single section that shows a region's ancestry as a tree, followed by a count of its
 * sub-regions. createViewHolder reverses the region's parentRegions list in place, appends the
 * region itself as the last entry, and hands that same list to a RegionTreeAdapter with the region
 * as the highlighted item. The section has one row only when the inherited loaded flag is set and
 * the region has at least one parent or sub-region. region must be assigned before the section is
 * created or counted.
 */
package app.market.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Binder holding region tree.
 */
public final class RegionTreeBinder extends SectionBinder {

    public static final class RegionTreeHolder extends RecyclerView.ViewHolder {
        public final RecyclerView subRegionList;
        public final TextView showAllView;

        public RegionTreeHolder(View view) {
            super(view);
            subRegionList = (RecyclerView) view.findViewById(R.id.recycler_view);
            showAllView = (TextView) view.findViewById(R.id.show_all);
        }
    }

    @Override public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RegionTreeHolder regionTreeHolder = (RegionTreeHolder) holder;

    }

    /**
     * Region whose tree is shown. It is read in createViewHolder and getItemCount, and
     * createViewHolder modifies its parentRegions list.
     */
    public RegionBackend region;

    public RegionTreeBinder(BinderAdapter builder) {
        super(builder);}

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RegionTreeHolder holder = new RegionTreeHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.item_regon_tree_page_detail,
                                parent,
                                false));
        // A missing parent list is replaced with an empty one, so the region itself can still be
        // appended and shown as the only row.
        if (region.parentRegions == null) {
            region.parentRegions = new ArrayList<>();
        }

        // The reversal and the append change region.parentRegions itself. For example, parents [A,
        // B] become [B, A, region].
        Collections.reverse(region.parentRegions);
        region.parentRegions.add(region);

        RegionTreeAdapter adapter = new RegionTreeAdapter(region, region.parentRegions);
        holder.subRegionList.setAdapter(adapter);

        // This stays zero when subRegions is null, which also hides the show-all text below.
        int subRegionCount = 0;
        if (region.subRegions != null) {
            subRegionCount = region.subRegions.size();
        }

        holder.showAllView.setText(
                parent.getContext()
                        .getResources()
                        .getQuantityString(
                                R.plurals.show_x_subregions,
                                subRegionCount,
                                subRegionCount));
        // With 4 sub-regions, the plural string is formatted with 4 and shown. With none, GONE
        // removes the view from the layout.
        holder.showAllView.setVisibility(subRegionCount > 0? View.VISIBLE : View.GONE);
        holder.showAllView.setOnClickListener(view -> {
        });

        return holder;
    }

    @Override public final int getItemCount() {
        // && binds tighter than ||, and both list checks sit inside the parentheses, so the loaded
        // flag gates both of them.
        return loaded && (region.parentRegions != null && !region.parentRegions.isEmpty()
                || region.subRegions != null && !region.subRegions.isEmpty()) ? 1 : 0;
    }
}
