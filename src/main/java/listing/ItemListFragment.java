/*
 * Shows a list of arbitrary items as single-line text rows. BaseListFragment installs the adapter
 * from createAdapter when the view is made, and callers then pass loaded items to submitItems,
 * which replaces the whole list and redraws it.
 */
package listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lists.BaseListFragment;

/**
 * A plain list of items, one row each with its text; the items are handed in once loaded.
 */
public class ItemListFragment extends BaseListFragment {
    /**
     * Created once with the fragment, so createAdapter returns the same adapter on every call,
     * including reload, and submitted items survive a reload.
     */
    public final ItemAdapter itemAdapter = new ItemAdapter();

    @Override
    public RecyclerView.Adapter createAdapter() {
        return itemAdapter;
    }

    /** The items' rows. */
    public static final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<Object> items = new ArrayList<>();

        /** Shows these items in place of the ones before. */
        public void submitItems(List<?> newItems) {
            // Clearing first means a null list empties the rows instead of keeping the old ones.
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
            // Redraws every row, with no per-row change events.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * String.valueOf turns a null item into the text "null".
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(String.valueOf(items.get(position)));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
