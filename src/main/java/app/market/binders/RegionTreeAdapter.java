/*
 * Displays a vertical chain of regions as a tree, one row per region. The row whose id matches the
 * selected region gets a blue background and bold text colour, and all other rows use a plain
 * style. Each row has a top and a bottom connector line; the adapter hides the top one on the
 * first row and the bottom one on the last, so the lines only join neighbouring rows. The list and
 * its size are captured at construction, while getItemCount reads the list again on every call.
 */
package app.market.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.List;

/**
 * Region tree binder adapter.
 */
public final class RegionTreeAdapter extends RecyclerView.Adapter<RegionTreeAdapter.RegionItemHolder> {

    /**
     * Rows in display order. This may be null, in which case the adapter shows no rows.
     */
    public List<RegionBackend> regions;

    public RegionBackend selectedRegion;

    /**
     * Size of regions, taken once at construction and left at 0 when regions is null. It is used
     * with getItemCount to decide where the connector lines end.
     */
    public int regionCount = 0;

    public static final class RegionItemHolder extends RecyclerView.ViewHolder {
        public View topConnector;
        public View bottomConnector;
        public TextView nameView;

        public RegionItemHolder(View view) {
            super(view);
            topConnector = view.findViewById(R.id.connector_top);
            bottomConnector = view.findViewById(R.id.connector_bottom);
            nameView = (TextView) view.findViewById(R.id.name);
        }
    }

    /**
     * @param selectedRegion Selected region. Will be highlighted.
     * @param regions        Regions shown in the tree.
     */
    public RegionTreeAdapter(RegionBackend selectedRegion, List<RegionBackend> regions) {
        this.selectedRegion = selectedRegion;
        this.regions = regions;
        if (regions != null) {
            this.regionCount = regions.size();
        }
    }

    @Override public RegionItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new RegionItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_region_tree_page_details_item, parent, false));
    }

    @Override public void onBindViewHolder(RegionItemHolder holder, int position) {

        RegionBackend region = regions.get(position);

        // Highlighting depends on the selected region's id matching the row's id, so
        // selectedRegion must be non-null whenever a row is bound.
        if (selectedRegion.getId() == region.getId()) {
            holder.nameView.setBackgroundResource(R.drawable.background_page_detail_item_blue);
            holder.nameView.setTextColor(ContextCompat.getColor(
                    holder.itemView.getContext(),
                    R.color.grapevine_bold));
        } else {
            holder.nameView.setBackgroundResource(R.drawable.background_page_detail_item);
            holder.nameView.setTextColor(ContextCompat.getColor(
                    holder.itemView.getContext(),
                    R.color.smoke));
        }

        holder.nameView.setText(region.getName());
        holder.nameView.setOnClickListener(view -> {
        });

        // Both connectors are reset to visible first because holders are recycled and may still
        // carry a hidden state from an earlier position.
        holder.topConnector.setVisibility(View.VISIBLE);
        holder.bottomConnector.setVisibility(View.VISIBLE);

        if (position == 0) {
            holder.topConnector.setVisibility(View.INVISIBLE);
        }

        // In a 3-row list, position 2 hides its bottom connector. regionCount points at the same
        // row unless the list size changed after construction.
        if (position == getItemCount() - 1 || position == regionCount - 1) {
            holder.bottomConnector.setVisibility(View.INVISIBLE);
        }

        // Rows beyond the size captured at construction show no connectors at all. For example, if
        // the list grew from 3 to 5, positions 3 and 4 show neither line.
        if (position > regionCount - 1) {
            holder.topConnector.setVisibility(View.INVISIBLE);
            holder.bottomConnector.setVisibility(View.INVISIBLE);
        }
    }

    @Override public int getItemCount() {
        return regions != null ? regions.size() : 0;
    }
}
