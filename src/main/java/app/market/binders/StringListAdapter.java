/*
 * RecyclerView adapter that shows each string of the given list as one text row, using the common
 * item layout.
 */
package app.market.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import java.util.List;

public final class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringItemViewHolder> {
    public final List<String> items;

    public StringListAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public StringItemViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.common_item_binder, container, false);
        StringItemViewHolder holder = new StringItemViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(StringItemViewHolder holder, int position) {
        // The text is set on every bind, so a recycled row never shows a stale string.
        holder.nameView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return (items != null) ? items.size() : 0;
    }

    public static final class StringItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public StringItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
