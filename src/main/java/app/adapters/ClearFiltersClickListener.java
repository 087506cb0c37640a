package app.adapters;

import android.view.View;

import com.soltator.activities.ExploreResultsActivity;

/** The explore results' "clear all filters" button: the screen drops its filters and loads again. */
public final class ClearFiltersClickListener implements View.OnClickListener {
    public final ExploreResultsAdapter adapter;
    public final int kind;

    public ClearFiltersClickListener(ExploreResultsAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((ExploreResultsActivity) adapter.exploreHost).clearFilters();
    }
}
