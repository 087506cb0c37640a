/*
 * Shows a single "show all" row. Binding attaches a ShowAllClickListener that opens the screen
 * listing all recent searches. The row's layout is inflated when its holder is created and has no
 * bound data.
 */
package garvodex.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

import com.soltator.garvodex.R;

public final class ShowAllAdapter extends DataBinder {
    public final class ShowAllViewHolder extends RecyclerView.ViewHolder {

      public ShowAllViewHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_explorer_recent_search_show_all, parent, false));
      }
    }
    /**
     * Always 1: the show-all link is one row.
     */
    @Override
    public final int getItemCount2() {
        return 1;
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ShowAllViewHolder showAllViewHolder = (ShowAllViewHolder) viewHolder;
        showAllViewHolder.itemView.setOnClickListener(new ShowAllClickListener(showAllViewHolder));
    }
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ShowAllViewHolder(parent);
    }
    public ShowAllAdapter(BinderAdapter parentAdapter) {
        super(parentAdapter);
    }

    /** What a filter section's "show all" row tells. */
    public interface ShowAllListener {
    }

    /** A filter section's "show all" row, on the explore filters of the screen's main filter. */
    public ShowAllAdapter(BinderAdapter parentAdapter, app.explore.FilterType2 filterType, ShowAllListener listener) {
        super(parentAdapter);
    }
}
