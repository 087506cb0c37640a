/*
 * Shows the shared static list of tracked items in the platform two-line row: the item's HTML
 * rendered as the title and its tracking time formatted below it.
 */
package app.ui.adapters;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import text.ColorBuilder;

public final class TrackedItemsAdapter extends RecyclerView.Adapter<TrackedItemsAdapter.ItemViewHolder>{

    /**
     * Static, so every instance shows the same list; changes appear only after the adapter is
     * notified.
     */
    public static final ArrayList<TrackedItem> items = new ArrayList<>();

    /**
     * Formats in the default time zone with no zone suffix; SimpleDateFormat keeps internal state,
     * and this instance is shared by all callers.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        TrackedItem item = items.get(position);
        holder.title.setText(Html.fromHtml(item.html));
        // The label and the formatted time are joined through ColorBuilder and turned back into a
        // plain string.
        holder.subtitle.setText(ColorBuilder.of("tracked at: ").append(dateFormat.format(item.trackedAt)).toString());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(
                com.stripe.android.a_2.f(parent, android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public synchronized int getItemCount() {
        return items.size();
    }

    public static final class TrackedItem {
        public String html;
        /**
         * Epoch milliseconds, boxed to a Long when handed to the formatter.
         */
        public long trackedAt;
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
         public final TextView title;
         public final TextView subtitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // These ids come from the platform two-line list item layout used in
            // onCreateViewHolder.
            title = (TextView) itemView.findViewById(android.R.id.text1);
            subtitle = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
