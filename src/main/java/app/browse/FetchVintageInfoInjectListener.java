/*
 * Context listener that runs the vintage-info activity's injection once its context becomes
 * available. It shares the owner's injected flag with the owner's inject(), so onFetchVintageReady
 * runs at most once.
 */
package app.browse;

import android.content.Context;

import com.soltator.elbevik.activities.FetchVintageInfoActivity;

import contextaware.ContextListener;

public final class FetchVintageInfoInjectListener implements ContextListener {

  public final FetchVintageInfoBaseActivity owner;

  @Override
  public void onContextAvailable(Context context) {
    FetchVintageInfoBaseActivity baseActivity = owner;
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      ((FetchVintageInfoCallback) baseActivity.getComponent()).onFetchVintageReady(
          ((FetchVintageInfoActivity) baseActivity));
    }
  }

  public FetchVintageInfoInjectListener(FetchVintageInfoBaseActivity fetchVintageInfoBaseActivity) {
    owner = fetchVintageInfoBaseActivity;
  }
}
