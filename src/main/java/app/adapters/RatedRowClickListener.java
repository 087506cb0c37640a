/*
 * Handles a debounced click on a rated row by passing the matched WineStyleEntry and its rowId to
 * the adapter's listener, cast to GrapeBrowserActivity, so any other listener type throws
 * ClassCastException.
 */
package app.adapters;

import android.view.View;

import app.elbevik.fragments.WineStyleContainer.WineStyleEntry;
import com.soltator.DebouncedOnClickListener;
import com.soltator.elbevik.activities.GrapeBrowserActivity;

public final class RatedRowClickListener extends DebouncedOnClickListener {
  public final WineStyleEntry entry;
  public final long rowId;
  public final GrapeBrowserAdapter adapter;

  @Override
  public final void onSingleClick(View view) {
    ((GrapeBrowserActivity) adapter.listener).onItemSelected(entry, rowId);
  }

  public RatedRowClickListener(GrapeBrowserAdapter adapter, WineStyleEntry entry, long rowId) {
    this.adapter = adapter;
    this.entry = entry;
    this.rowId = rowId;
  }
}
