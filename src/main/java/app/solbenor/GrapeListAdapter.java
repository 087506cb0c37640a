/*
 * Wraps the grape list in a card that holds its own RecyclerView, backed by a CompositeAdapterBase
 * with a single GrapeAdapter. Creating the holder builds that nested adapter. Each bind copies the
 * current grapes, percentage flag and percentage cache into it and refreshes it, so
 * onCreateViewHolder must run before onBindViewHolder.
 */
package app.solbenor;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.CompositeAdapterBase;
import app.collection.KeyedCache;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

import soltator.web.app.R;

public final class GrapeListAdapter extends BaseBinder {
    public final FragmentActivity activity;
    public GrapeAdapter grapeAdapter;
    public List<Grape> grapes;
    /**
     * Starts as an empty cache so the inner adapter receives a non-null cache unless this field is
     * replaced.
     */
    public KeyedCache<Integer> percentages = new KeyedCache<>();
    public boolean showPercentages;
    public final Long vintageId;
    public final Long wineId;

    public static final class GrapeListViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView = (RecyclerView) this.itemView.findViewById(R.id.recycler_view);

        public GrapeListViewHolder(View view) {
            super(view);
        }
    }

    public GrapeListAdapter(BinderAdapter binderAdapter, FragmentActivity activity, Long wine_id, Long vintage_id) {
        super(binderAdapter);
        this.activity = activity;
        this.wineId = wine_id;
        this.vintageId = vintage_id;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GrapeListViewHolder grapeListViewHolder = (GrapeListViewHolder) viewHolder;
        // The list and the cache are handed over by reference, so later changes to them show up on
        // the inner adapter's next refresh.
        this.grapeAdapter.grapes = this.grapes;
        this.grapeAdapter.showPercentages = this.showPercentages;
        this.grapeAdapter.percentages = this.percentages;
        this.grapeAdapter.notifyAllChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        GrapeListViewHolder grapeListViewHolder = new GrapeListViewHolder(com.stripe.android.a_2.f(viewGroup, R.layout.grapes_layout, viewGroup, false));
        CompositeAdapterBase compositeAdapterBase = new CompositeAdapterBase();
        this.grapeAdapter = new GrapeAdapter(compositeAdapterBase, activity);
        compositeAdapterBase.addAdapter(this.grapeAdapter);
        grapeListViewHolder.recyclerView.setAdapter(compositeAdapterBase);
        return grapeListViewHolder;
    }
}
