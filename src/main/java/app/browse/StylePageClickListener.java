/*
 * Click handler that opens the style page for a style id fixed at construction. It then records a
 * read-more tracking event with the style name and the activity's tracking type.
 */
package app.browse;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;

public final class StylePageClickListener implements View.OnClickListener {

  public final TasteProfileSearchSignalBaseActivity activity;
  public final long styleId;
  public final String styleName;

  @Override
  public void onClick(View v) {
    TasteProfileSearchSignalBaseActivity actvity = this.activity;

    int defaultPosition = TasteProfileSearchSignalBaseActivity.defaultPosition;

    Intent intent = new Intent(actvity, StylePageDetailActivity.class);
    // The id passed here is the one captured in the constructor, so each listener stays bound to
    // one style.
    intent.putExtra("object_id", styleId);
    actvity.startActivity(intent);
    // Tracking runs after startActivity returns, once per click.
    actvity.trackReadMore(actvity.getTrackingType(), styleName);
  }

  public StylePageClickListener(TasteProfileSearchSignalBaseActivity tasteProfileSearchSignalBaseActivity, long styleId, String styleName) {
    this.activity = tasteProfileSearchSignalBaseActivity;
    this.styleId = styleId;
    this.styleName = styleName;
  }
}
