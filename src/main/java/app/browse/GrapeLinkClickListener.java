/*
 * Debounced click handler that opens the grape detail screen, passing the grape page activity's
 * objectId as the object_id extra.
 */
package app.browse;

import android.content.Intent;
import android.view.View;

import com.soltator.DebouncedOnClickListener;
import com.soltator.elbevik.activities.GrapeDetailActivity;
import com.soltator.elbevik.activities.GrapePageDetailActivity;

public final class GrapeLinkClickListener extends DebouncedOnClickListener {

  public final GrapePageDetailActivity activity;

  @Override
  public void onSingleClick(View v) {
    GrapePageDetailActivity activity = this.activity;
    Intent intent = new Intent(activity, GrapeDetailActivity.class);
    // objectId is read at click time, so the listener follows later changes to the activity's
    // field.
    intent.putExtra("object_id", activity.objectId);
    activity.startActivity(intent);
  }

  public GrapeLinkClickListener(GrapePageDetailActivity grapePageDetailActivity) {
    super();
    activity = grapePageDetailActivity;
  }
}
