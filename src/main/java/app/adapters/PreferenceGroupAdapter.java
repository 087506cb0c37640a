/*
 * Shows preferences as a two-level list: each outer row is one group taken from the rows of the
 * given data. Binding a row gives its nested RecyclerView a new PreferenceItemAdapter for that
 * group's items. Every inner adapter receives the same name lookup from the data, the fixed title
 * and the fixed analytics source.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsSource;
import app.market.bands.PreferenceListBand;

import com.soltator.elbevik.R;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Points at the same list as preferenceRows.rows; each element is cast to a List when its row
     * is bound.
     */
    public ArrayList groups;
    public final AnalyticsSource listType = AnalyticsSource.PREFERENCE_LIST;
    public final PreferenceListBand.PreferenceRows data;
    public final String title = "Preference list";

    public final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView = ((RecyclerView) this.itemView.findViewById(R.id.recycler_view));

        public GroupViewHolder(View view) {
            super(view);
        }
    }

    public PreferenceGroupAdapter(Context context, PreferenceListBand.PreferenceRows preferenceRows) {
        this.context = context;
        this.data = preferenceRows;
        this.groups = preferenceRows.rows;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
        List list = (List) this.groups.get(i);
        // A new inner adapter is made on every bind, so a recycled holder never keeps the previous
        // group's items.
        groupViewHolder.recyclerView.setAdapter(new PreferenceItemAdapter(this.context, list, this.data.names, this.title, this.listType));
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.groups;
        // A null rows list gives zero rows instead of failing.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GroupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.preference_list_group, viewGroup, false));
    }
}
