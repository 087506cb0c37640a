/*
 * Binds a single profile row that holds two horizontal lists: suggested adventures at the top,
 * active ones below. The two inner adapters are created once in the constructor and attached to
 * each new view holder. Binding only tells both adapters to redraw, so their item lists must be
 * filled before the row is bound. The row count depends only on this binder's own two lists.
 */
package app.adventures;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adventures.list.AdventureAdapter;
import app.adventures.list.AdventureHeaderAdapter;
import app.binder.BinderAdapter;
import app.binder.DataBinder;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The wine adventures of a profile, one row: the suggested ones, then the active ones. The row
 * shows only while there are some.
 */
public final class AdventureSection extends DataBinder<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final Long userId;
    public List<UserAdventure> activeAdventures = new ArrayList<>();
    public List<UserAdventure> suggestedAdventures = new ArrayList<>();
    public final AdventureAdapter adventureAdapter;
    public final AdventureHeaderAdapter headerAdapter;

    public AdventureSection(BinderAdapter adapter, Activity activity, Long userId) {
        super(adapter);
        this.activity = activity;
        this.userId = userId;
        // The adapters outlive any one view holder, so their contents remain when the row is
        // recreated.
        this.adventureAdapter = new AdventureAdapter(activity);
        this.headerAdapter = new AdventureHeaderAdapter(activity);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adventure_section, parent, false);
        RecyclerView header = view.findViewById(R.id.suggested_adventures);
        // Both inner lists scroll horizontally and are not reversed.
        header.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        header.setAdapter(headerAdapter);
        RecyclerView active = view.findViewById(R.id.active_adventures);
        active.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        active.setAdapter(adventureAdapter);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed just to
        // wrap the inflated view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing here is specific to the position; the only row is redrawn from whatever the two
        // adapters hold at this moment.
        headerAdapter.notifyDataSetChanged();
        adventureAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 0 active and 2 suggested give 1, so the row shows. Both lists empty give 0,
        // so the row is hidden.
        return activeAdventures.isEmpty() && suggestedAdventures.isEmpty() ? 0 : 1;
    }

    /** Shows or hides the row as the adventures now are. */
    public final void updateViews() {
        notifyDataChanged();
    }
}
