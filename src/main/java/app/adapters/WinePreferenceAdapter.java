/*
 * Shows exactly three preference rows, for style, region and grape, or no rows until data exists
 * or loading has finished. Each position maps to an object type, and the row for that type is
 * looked up in itemsByType. A row that is found shows its title and either its summary or an add
 * or set prompt. A missing row shows a no-preference text in a lighter color and a set prompt.
 * Rows that exist and missing rows get different click listener classes.
 */
package app.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewActionListener;
import app.ui.WineCardClickListener;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;

import java.util.HashMap;

public final class WinePreferenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final long ixdaTixId;
    /**
     * Keyed by object type; a type with no entry is drawn as the placeholder row.
     */
    public final HashMap<ObjectTypeId, WinePreferenceRow> itemsByType = new HashMap<>();
    public Activity activity;
    /**
     * Lets the three placeholder rows appear once loading is done, even when no preferences came
     * back.
     */
    public boolean loaded;
    public TastingTabsAdapter.TasteTab listener;
    public static final int DEFAULT_VIEW_TYPE = 0;
    public String title;

    public static final class WinePreferenceRow {
        public String title;
        public boolean hasValue;
        public String summary;
        public ObjectTypeId type;

        public WinePreferenceRow(String str, boolean z, String str2, ObjectTypeId objectTypeId) {
            this.title = str;
            this.hasValue = z;
            this.summary = str2;
            this.type = objectTypeId;
        }
    }

    public static final class WinePreferenceViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView moreView;

        public WinePreferenceViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.name);
            this.moreView = view.findViewById(R.id.more);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WinePreferenceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wine_preference, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        WinePreferenceViewHolder holder = (WinePreferenceViewHolder) viewHolder;
        // Looked up by the type for this position; for example, position 2 maps to GRAPE.
        WinePreferenceRow row = this.itemsByType.get(typeForPosition(i));
        int iconRes;
        // Style rows, and any position other than 1 or 2, fall through to the default category
        // icon.
        switch (typeForPosition(i)) {
            case REGION:
                iconRes = R.drawable.ic_location_fill_20;
                break;
            case GRAPE:
                iconRes = R.drawable.ic_grape_fill_20;
                break;
            default:
                iconRes = R.drawable.ic_category_fill_20;
                break;
        }
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        if (row != null) {
            holder.nameView.setText(row.title);
            holder.nameView.setTextColor(ContextCompat.getColor(this.activity, R.color.smoke));
            if (TextUtils.isEmpty(row.summary)) {
                // With no summary, hasValue chooses between the add wording and the set wording
                // for this row's type.
                holder.moreView.setText(promptResource(i, row.hasValue));
            } else {
                holder.moreView.setText(row.summary);
            }
            holder.itemView.setOnClickListener(new ViewActionListener(this, holder, 19));
        } else {
            // Position 1 gives the region text, 2 the grape text and anything else the style text,
            // which matches typeForPosition.
            holder.nameView.setText(i != 1
                    ? i != 2 ? R.string.wine_club_no_style_preference : R.string.wine_club_no_grape_preference
                    : R.string.wine_club_no_region_preference);
            holder.nameView.setTextColor(ContextCompat.getColor(this.activity, R.color.smoke_backdrop));
            holder.moreView.setText(promptResource(i, false));
            holder.itemView.setOnClickListener(new WineCardClickListener(this, holder, 16));
        }
    }

    public WinePreferenceAdapter(Activity activity, long j, TastingTabsAdapter.TasteTab tasteTab, String str) {
        this.activity = activity;
        this.ixdaTixId = j;
        this.listener = tasteTab;
        this.title = str;
    }

    // Rows are style, region and grape, in that order
    public final ObjectTypeId typeForPosition(int i) {
        switch (i) {
            case 1:
                return ObjectTypeId.REGION;
            case 2:
                return ObjectTypeId.GRAPE;
            default:
                return ObjectTypeId.STYLE;
        }
    }

    /**
     * Maps a position to a prompt string. true picks the add wording and false the set wording;
     * for example, (1, false) gives the set-region text.
     */
    public final int promptResource(int i, boolean z) {
        switch (i) {
            case 1:
                return z ? R.string.wine_club_add_region_preference : R.string.wine_club_set_region_preference;
            case 2:
                return z ? R.string.wine_club_add_grape_preference : R.string.wine_club_set_grape_preference;
            default:
                return z ? R.string.wine_club_add_style_preference : R.string.wine_club_set_style_preference;
        }
    }

    @Override
    public final int getItemCount() {
        // Returns 0 only while the map is empty and loading has not finished; otherwise it always
        // returns 3, even if some types are missing.
        return (this.itemsByType.isEmpty() && !this.loaded) ? 0 : 3;
    }
}
