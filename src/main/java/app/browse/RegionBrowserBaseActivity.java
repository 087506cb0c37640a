/*
 * Hands this activity to its component's onRegionBrowserReady at most once. The constructor
 * registers a listener that does this when a context becomes available, and inject() does the
 * same; the injected flag stops whichever runs second.
 */
package app.browse;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.activities.RegionBrowserActivity;

public abstract class RegionBrowserBaseActivity extends BaseActivity {

  public boolean injected;

  public RegionBrowserBaseActivity() {
    injected = false;
    addOnContextAvailableListener(new RegionBrowserInjectListener(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((RegionBrowserCallback) getComponent()).onRegionBrowserReady(((RegionBrowserActivity) this));
    }
  }
}
