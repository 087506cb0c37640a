/*
 * Shows a single row of wine type check boxes bound to a GarvoDexSearch, or an empty row when
 * showTypes is false. Each bind rebuilds the boxes from WineType.values() and checks those in the
 * search's wine_types list. A change writes straight into that list, creating it first if it is
 * null.
 */
package garvodex.adapters;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;

import java.util.ArrayList;
import java.util.List;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

/** The first row of the explore filters: the wine types to pick, unless the screen is about one type. */
public final class BasicFilterAdapter extends DataBinder<RecyclerView.ViewHolder> {
    public final GarvoDexSearch search;
    public final boolean showTypes;
    public final WineTypeSelector wineTypeSelector;

    /** The wine types the search holds. */
    public final class WineTypeSelector {
        public List<WineType> getSelectedTypes() {
            // Returns a new list, so callers can change it without touching the search; a null
            // list in the search reads as empty.
            return search.getWine_types() != null ? new ArrayList<>(search.getWine_types()) : new ArrayList<WineType>();
        }
    }

    public BasicFilterAdapter(BinderAdapter adapter, GarvoDexSearch search, boolean showTypes) {
        super(adapter);
        this.search = search;
        this.showTypes = showTypes;
        this.wineTypeSelector = new WineTypeSelector();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // Rows are recycled, so the earlier boxes are removed before new ones are added; with
        // showTypes false the row stays empty.
        row.removeAllViews();
        if (!showTypes) {
            return;
        }
        for (WineType type : WineType.values()) {
            CheckBox box = new CheckBox(row.getContext());
            box.setText(type.name());
            box.setChecked(wineTypeSelector.getSelectedTypes().contains(type));
            box.setOnCheckedChangeListener((button, checked) -> {
                if (search.getWine_types() == null) {
                    search.setWine_types(new ArrayList<>());
                }
                // Removing first keeps each type in the list at most once: checking adds it back,
                // unchecking leaves it out.
                search.getWine_types().remove(type);
                if (checked) {
                    search.getWine_types().add(type);
                }
            });
            row.addView(box);
        }
    }

    @Override
    public int getItemCount2() {
        // The section always has exactly one row.
        return 1;
    }
}
