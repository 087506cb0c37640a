/*
 * Click handler that opens the grape page for a grape id fixed at construction. It then records a
 * read-more tracking event with the grape name and the activity's tracking type.
 */
package app.browse;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;

public final class GrapePageClickListener implements View.OnClickListener {

  public final TasteProfileSearchSignalBaseActivity activity;
  public final long grapeId;
  public final String grapeName;

  @Override
  public void onClick(View v) {
    TasteProfileSearchSignalBaseActivity actvity = this.activity;

    int defaultPosition = TasteProfileSearchSignalBaseActivity.defaultPosition;

    Intent intent = new Intent(actvity, GrapePageDetailActivity.class);
    // The id passed here is the one captured in the constructor, so each listener stays bound to
    // one grape.
    intent.putExtra("object_id", grapeId);
    actvity.startActivity(intent);

    // Tracking runs after startActivity returns, once per click.
    actvity.trackReadMore(actvity.getTrackingType(), grapeName);
  }

  public GrapePageClickListener(TasteProfileSearchSignalBaseActivity tasteProfileSearchSignalBaseActivity, long grapeId, String grapeName) {
    this.activity = tasteProfileSearchSignalBaseActivity;
    this.grapeId = grapeId;
    this.grapeName = grapeName;
  }
}
