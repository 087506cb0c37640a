/*
 * Shows wine types as a horizontal row of toggle chips. Each chip shows an icon and a label and
 * sets its margins by position. The selected state lives on each WineTypeItem and is drawn at bind
 * time. WineTypeClickListener flips it in place and reads selectedIds to decide whether a tap
 * toggles the chip or asks to scroll.
 */
package app.filter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.garvodex.R;

import java.util.ArrayList;
import java.util.List;

import app.models.WineTypeItem;
import app.ui.holders.WineTypeFormatter;

public final class WineTypeAdapter extends RecyclerView.Adapter {
    public ArrayList<WineTypeItem> items;

    /**
     * Starts empty in the constructor; while it stays empty, WineTypeClickListener lets every chip
     * toggle.
     */
    public List<Integer> selectedIds;


    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so dp is scaled by the display density and rounded:
     * 15 dp at density 1.5 gives 22.5 px, rounded to 23.
     */
    public final int dpToPx(int dp, View anchor) {
        Resources r = anchor.getResources();
        float px = TypedValue.applyDimension(1, dp, r.getDisplayMetrics());
        return Math.round(px);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WineTypeAdapter.WineTypeViewHolder holder = (WineTypeAdapter.WineTypeViewHolder) viewHolder;
        WineTypeItem item = this.items.get(position);

        // Outer edges get 15 dp and inner gaps 4 dp. A single-item list takes the first branch: 15
        // dp on both sides. Margins are reset on every bind because holders are recycled.
        if (position == 0) {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMargins(this.dpToPx(15, holder.itemView), 0, this.dpToPx(position == this.getItemCount() - 1 ? 15 : 4, holder.itemView), 0);
        } else if (position == this.getItemCount() - 1) {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMargins(this.dpToPx(4, holder.itemView), 0, this.dpToPx(15, holder.itemView), 0);
        } else {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMargins(this.dpToPx(4, holder.itemView), 0, this.dpToPx(4, holder.itemView), 0);
        }

        // Background, icon and label state are all set in each branch, so a recycled chip never
        // shows another item's selection.
        if (item.selected) {
            holder.itemView.setBackgroundResource(R.drawable.toggle_active);
            holder.icon.setSelected(true);
            holder.label.setChecked(true);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.toggle);
            holder.icon.setSelected(false);
            holder.label.setChecked(false);
        }

        ImageView icon = holder.icon;
        WineType type = item.type;

        // A null type falls back to UNKNOWN only for choosing the icon; the label below is still
        // formatted from item.type as given.
        if (null == type) {
            type = WineType.UNKNOWN;
        }

        int iconResource;
        // Each case picks a selector drawable, so holder.icon.setSelected above switches its look
        // without changing the resource.
        switch (type) {
            case RED:
                iconResource = R.drawable.wine_type_red_selector;
                break;
            case WHITE:
                iconResource = R.drawable.wine_type_white_selector;
                break;
            case SPARKLING:
                iconResource = R.drawable.wine_type_sparkling_selector;
                break;
            case ROSE:
                iconResource = R.drawable.wine_type_rose_selector;
                break;
            case DESSERT:
                iconResource = R.drawable.wine_type_dessert_selector;
                break;
            case FORTIFIED:
                iconResource = R.drawable.wine_type_fortified_selector;
                break;
            case UNKNOWN:
            default:
                iconResource = R.drawable.wine_type_unknown_selector;
                break;
        }

        icon.setImageResource(iconResource);
        holder.label.setText(WineTypeFormatter.format(item.type, holder.itemView.getContext()));
        // A new listener is set on each bind so that it holds this row's item and holder.
        holder.itemView.setOnClickListener(new WineTypeClickListener(this, item, holder));
    }

    /**
     * The list is kept as passed, not copied, so item.selected changes made by the click listener
     * are seen on the next bind.
     */
    public WineTypeAdapter(ArrayList<WineTypeItem> items) {
        this.items = items;
        this.selectedIds = new ArrayList<>();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_type, parent, false);
        return new WineTypeAdapter.WineTypeViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Looks up the icon and label views once, at creation, so binds do not repeat findViewById.
     */
    public static final class WineTypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public CheckedTextView label;

        public WineTypeViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.image_view_wine_type);
            this.label = (CheckedTextView) itemView.findViewById(R.id.text_view_wine_type);
        }
    }
}
