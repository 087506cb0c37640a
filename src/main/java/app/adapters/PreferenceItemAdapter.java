/*
 * Binds one group of user wine preferences into rows, each with a title and a reason line. The
 * title comes from the id-to-name map, keyed by each preference's object id. The reason is chosen
 * from whether the preference was declared, then from its source and object type. The constructor
 * fetches an EventTracker through a Hilt entry point. Row clicks go to a listener built with this
 * adapter and the bound preference.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsSource;
import app.misc.EventTracker;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import dagger.hilt.android.EntryPointAccessors;
import data.source.ItemSource;

import java.util.List;
import java.util.Map;

public final class PreferenceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<UserWinePreferenceBackend> preferences;
    public final Map<Long, String> objectNames;
    public final AnalyticsSource listType;
    public final String title;
    /**
     * Taken from the application's ItemSource entry point, so the given context must belong to a
     * Hilt application.
     */
    public EventTracker presenter;

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView = ((TextView) this.itemView.findViewById(R.id.item_title));
        public final TextView subtitleView = ((TextView) this.itemView.findViewById(R.id.item_sub_title));
        public final View dividerView = this.itemView.findViewById(R.id.divider);

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    public PreferenceItemAdapter(Context context, List<UserWinePreferenceBackend> list, Map<Long, String> map, String str, AnalyticsSource analyticsSource) {
        this.context = context;
        this.preferences = list;
        this.objectNames = map;
        this.title = str;
        this.listType = analyticsSource;
        this.presenter = ((ItemSource) EntryPointAccessors.fromApplication(context, ItemSource.class)).getItemSource();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        UserWinePreferenceBackend userWinePreferenceBackend = (UserWinePreferenceBackend) this.preferences.get(i);
        // If the map has no name for the object id, the title is shown empty rather than null.
        itemViewHolder.titleView.setText(this.objectNames.containsKey(Long.valueOf(userWinePreferenceBackend.objectId)) ? (CharSequence) this.objectNames.get(Long.valueOf(userWinePreferenceBackend.objectId)) : "");
        // Cleared first so a recycled row does not keep an old reason when none of the branches
        // below sets one.
        itemViewHolder.subtitleView.setText("");
        // A declared preference takes priority over the source checks. For ratings, only style,
        // grape and region get a text; other object types leave the reason empty.
        if (TypeOf.DECLARED.equals(userWinePreferenceBackend.typeOf)) {
            itemViewHolder.subtitleView.setText(R.string.based_on_your_input);
        } else if (Source.RATINGS.equals(userWinePreferenceBackend.source)) {
            if (ObjectTypeId.STYLE.equals(userWinePreferenceBackend.objectTypeId)) {
                itemViewHolder.subtitleView.setText(R.string.you_usually_like_this_style);
            } else if (ObjectTypeId.GRAPE.equals(userWinePreferenceBackend.objectTypeId)) {
                itemViewHolder.subtitleView.setText(R.string.you_usually_like_this_grape);
            } else if (ObjectTypeId.REGION.equals(userWinePreferenceBackend.objectTypeId)) {
                itemViewHolder.subtitleView.setText(R.string.you_usually_like_this_region);
            }
        } else if (Source.SCANS.equals(userWinePreferenceBackend.source)) {
            itemViewHolder.subtitleView.setText(R.string.from_your_scans);
        } else if (Source.LOOKUPS.equals(userWinePreferenceBackend.source)) {
            itemViewHolder.subtitleView.setText(R.string.from_your_searches);
        }
        // The listener holds this adapter and the preference bound at this moment, so a click acts
        // on the row's current data.
        itemViewHolder.itemView.setOnClickListener(new com.stripe.android.view.a_2(this, userWinePreferenceBackend, 18));
        // Visibility 4 is View.INVISIBLE, which hides the divider but keeps its space, so all rows
        // keep the same height; 0 is View.VISIBLE.
        View view = itemViewHolder.dividerView;
        // The last row has no divider below it
        view.setVisibility(i == getItemCount() - 1 ? 4 : 0);
    }

    @Override
    public final int getItemCount() {
        // A null list gives zero rows.
        return this.preferences != null ? this.preferences.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.preference_list_item, viewGroup, false));
    }
}
