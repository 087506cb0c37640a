/*
 * Handles a debounced click on a row with no rating by passing its rowId and a null entry to the
 * adapter's listener. That listener is cast to GrapeBrowserActivity, so any other listener type
 * throws ClassCastException on click.
 */
package app.adapters;

import android.view.View;

import com.soltator.DebouncedOnClickListener;
import com.soltator.elbevik.activities.GrapeBrowserActivity;

public final class GrapeRowClickListener extends DebouncedOnClickListener {
  public final long rowId;
  public final GrapeBrowserAdapter adapter;

  @Override
  public final void onSingleClick(View view) {
    ((GrapeBrowserActivity) adapter.listener).onItemSelected(null, rowId);
  }

  public GrapeRowClickListener(GrapeBrowserAdapter adapter, long rowId) {
    this.adapter = adapter;
    this.rowId = rowId;
  }
}
