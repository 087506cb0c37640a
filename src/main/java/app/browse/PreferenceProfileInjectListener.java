/*
 * Context listener that runs the preference-profile activity's injection when its context becomes
 * available. It shares the owner's injected flag with inject(), so onDetailSelected runs at most
 * once.
 */
package app.browse;

import android.content.Context;

import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;

import contextaware.ContextListener;

public final class PreferenceProfileInjectListener implements ContextListener {

  public final PreferenceProfileBaseActivity owner;

  @Override
  public void onContextAvailable(Context context) {
    PreferenceProfileBaseActivity preferenceProfileBaseActivity = owner;
    if (!preferenceProfileBaseActivity.injected) {
      preferenceProfileBaseActivity.injected = true;
      ((DetailSelectionListener) preferenceProfileBaseActivity.getComponent()).onDetailSelected(
          ((PreferenceProfileDetailBaseActivity) preferenceProfileBaseActivity));
    }
  }

  public PreferenceProfileInjectListener(PreferenceProfileBaseActivity preferenceProfileBaseActivity) {
    owner = preferenceProfileBaseActivity;
  }
}
