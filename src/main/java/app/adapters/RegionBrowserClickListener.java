/*
 * Opens the region browser screen from the empty-state row's show-all text, passing the adapter's
 * browseType as object_type. Clicks are ignored while the activity is finishing.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.DebouncedOnClickListener;
import com.soltator.elbevik.activities.RegionBrowserActivity;

public final class RegionBrowserClickListener extends DebouncedOnClickListener {

    public final BrowsableItemsAdapter adapter;

    public RegionBrowserClickListener(BrowsableItemsAdapter browsableItemsAdapter) {
        this.adapter = browsableItemsAdapter;
    }

    @Override
    public final void onSingleClick(View view) {
        if (!adapter.activity.isFinishing()) {
            Intent intent = new Intent(adapter.activity, RegionBrowserActivity.class);
            // browseType is read at click time, so later changes to it are passed on.
            intent.putExtra("object_type", adapter.browseType);
            adapter.activity.startActivity(intent);
        }
    }
}
