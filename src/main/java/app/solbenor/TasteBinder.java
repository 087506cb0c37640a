/*
 * Shows the vintage's flavour groups as a vertical list nested inside one row of the wine page.
 * The binder owns a TasteAdapter whose characteristics field is set from outside; binding the
 * section's row only tells that adapter to re-read it, and the section counts one row only while
 * it is visible and has at least one flavour.
 */
package app.solbenor;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;

import java.util.ArrayList;
import java.util.List;

import app.binder.BinderAdapter;

/**
 * The taste of the vintage on the wine page: one line per flavour group the community tasted, with
 * the keywords they named and how often. The section shows once the taste characteristics arrived.
 */
public final class TasteBinder extends BaseBinder {

    /** The flavours of the taste characteristics, one line each. */
    public static final class TasteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public TasteCharacteristics characteristics;

        /**
         * Null characteristics or a null flavour list give a new empty list, so the count and the
         * binds never meet null.
         */
        public List<Flavor> flavors() {
            return characteristics != null && characteristics.flavor != null ? characteristics.flavor : new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView line = new TextView(parent.getContext());
            line.setPadding(24, 12, 24, 12);
            return new RecyclerView.ViewHolder(line) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            List<String> keywords = new ArrayList<>();
            Flavor flavor = flavors().get(position);
            List<FlavorKeyword> primary = flavor.primary_keywords;
            if (primary != null) {
                for (FlavorKeyword keyword : primary) {
                    // Each keyword becomes its name with its count in brackets, e.g. "cherry"
                    // named 12 times gives "cherry (12)".
                    keywords.add(keyword.name + " (" + keyword.count + ")");
                }
            }
            // With a group the line reads like "Fruit: cherry (12), plum (4)"; without one there
            // is no prefix, and a flavour with no keywords shows only its group label.
            String group = flavor.group != null ? holder.itemView.getContext().getString(flavor.group.getStringResourceId()) + ": " : "";
            ((TextView) holder.itemView).setText(group + TextUtils.join(", ", keywords));
        }

        @Override
        public int getItemCount() {
            return flavors().size();
        }
    }

    public final TasteAdapter tasteAdapter = new TasteAdapter();

    public TasteBinder(BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        list.setAdapter(tasteAdapter);
        return new RecyclerView.ViewHolder(list) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The inner list shares tasteAdapter, so a rebind here redraws it from the current
        // characteristics.
        tasteAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount2() {
        // E.g. characteristics with no flavours give 0 rows even while the section is visible; one
        // or more flavours give 1.
        return visible && !tasteAdapter.flavors().isEmpty() ? 1 : 0;
    }
}
