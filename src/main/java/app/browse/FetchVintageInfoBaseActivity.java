/*
 * Hands this activity to its component's onFetchVintageReady at most once. The constructor
 * registers a listener that does this when a context becomes available, and inject() does the
 * same; the injected flag stops whichever runs second.
 */
package app.browse;

import com.soltator.elbevik.activities.FetchVintageInfoActivity;

public abstract class FetchVintageInfoBaseActivity extends VintageDeepLinkActivity {

  public boolean injected;

  public FetchVintageInfoBaseActivity() {
    injected = false;
    addOnContextAvailableListener(new FetchVintageInfoInjectListener(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((FetchVintageInfoCallback) getComponent()).onFetchVintageReady(
          ((FetchVintageInfoActivity) this));
    }
  }
}
