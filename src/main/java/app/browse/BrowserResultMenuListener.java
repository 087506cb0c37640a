/*
 * Menu-item handler that closes a browser screen with a successful result. A menuKind of 0 treats
 * the held activity as the grape browser and any other value as the style browser. Either way it
 * sets RESULT_OK, finishes, and asks to finish after the transition, and the click is always
 * reported as handled.
 */
package app.browse;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.activities.GrapeBrowserActivity;
import com.soltator.elbevik.activities.StyleBrowserActivity;

public final class BrowserResultMenuListener implements MenuItem.OnMenuItemClickListener {

  public final int menuKind;
  public final BaseActivity activity;

  public BrowserResultMenuListener(BaseActivity activity, int menuKind) {
    this.menuKind = menuKind;
    this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    switch (menuKind) {
      // The cast requires the activity to really be of the type this menuKind names, otherwise it
      // throws ClassCastException.
      case 0:
        GrapeBrowserActivity grapeBrowserActivity = (GrapeBrowserActivity) activity;
        int defaultIndex = GrapeBrowserActivity.defaultIndex;
        grapeBrowserActivity.setResult(Activity.RESULT_OK);
        grapeBrowserActivity.finish();
        grapeBrowserActivity.supportFinishAfterTransition();
        return true;
      default:
        StyleBrowserActivity activity = (StyleBrowserActivity) this.activity;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.supportFinishAfterTransition();
    }

    return true;
  }
}
