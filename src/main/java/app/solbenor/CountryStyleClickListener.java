/*
 * Opens the wine style ranking screen when a view is clicked. It passes the style id, name and
 * rating count captured at construction, with "country" as the origin.
 */
package app.solbenor;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.WineStyleRankActivity;

public final class CountryStyleClickListener implements View.OnClickListener {

  public final String styleName;
  public final Long styleId;
  public final int ratingCount;
  public final WineStyleFragment owner;

  public CountryStyleClickListener(WineStyleFragment owner, Long styleId, String styleName, int ratingCount) {
    this.owner = owner;
    this.styleId = styleId;
    this.styleName = styleName;
    this.ratingCount = ratingCount;
  }

  @Override
  public final void onClick(View v) {
    // owner.activity must be non-null when the click arrives, since it is both the intent's
    // context and the activity that starts it.
    Intent styleIntent = new Intent(owner.activity, WineStyleRankActivity.class);
    styleIntent.putExtra("style_id", styleId);
    styleIntent.putExtra("from", "country");
    styleIntent.putExtra("name", styleName);
    styleIntent.putExtra("rating_count", ratingCount);
    owner.activity.startActivity(styleIntent);
  }
}
