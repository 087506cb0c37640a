/*
 * Context listener that runs the region browser's injection when its context becomes available. It
 * shares the owner's injected flag with inject(), so onRegionBrowserReady runs at most once.
 */
package app.browse;

import android.content.Context;

import com.soltator.elbevik.activities.RegionBrowserActivity;

import contextaware.ContextListener;

public final class RegionBrowserInjectListener implements ContextListener {

  public final RegionBrowserBaseActivity owner;

  @Override
  public void onContextAvailable(Context context) {
    RegionBrowserBaseActivity baseActivity = owner;
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      ((RegionBrowserCallback) baseActivity.getComponent()).onRegionBrowserReady(
          ((RegionBrowserActivity) baseActivity));
    }
  }

  public RegionBrowserInjectListener(RegionBrowserBaseActivity regionBrowserBaseActivity) {
    owner = regionBrowserBaseActivity;
  }
}
