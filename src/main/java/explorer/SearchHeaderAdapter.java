package explorer;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.garvodex.R;

/**
 * The explore screen's text search row; with suggestions enabled (the remote setting's partial
 * modes) it says that suggestions come as one types.
 */
public final class SearchHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean suggestionsEnabled;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(suggestionsEnabled ? R.string.search_with_suggestions : R.string.search);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
