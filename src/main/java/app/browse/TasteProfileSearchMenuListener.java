/*
 * Menu-item handler that returns the taste-profile search selections. It stores the selected
 * style, region and grape ids together in one TasteProfileSearchData extra, sets the activity's
 * intent as the OK result, and finishes.
 */
package app.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.soltator.elbevik.activities.TasteProfileSearchActivity;

import models.TasteProfileSearchData;

public final class TasteProfileSearchMenuListener implements MenuItem.OnMenuItemClickListener {

  public final TasteProfileSearchActivity activity;

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    TasteProfileSearchActivity activity = this.activity;
    Intent intent = activity.getIntent();
    // The launching intent itself is reused as the result, so the caller gets back its original
    // extras plus this one.
    intent.putExtra("taste profile search data",
        new TasteProfileSearchData(activity.selectedWineStyleIds, activity.selectedRegionIds,
            activity.selectedGrapeIds));
    activity.setResult(Activity.RESULT_OK, activity.getIntent());
    activity.supportFinishAfterTransition();
    return true;
  }

  public TasteProfileSearchMenuListener(TasteProfileSearchActivity tasteProfileSearchActivity) {
    activity = tasteProfileSearchActivity;
  }
}
