/*
 * Hands this activity to its component's onDetailSelected at most once. The constructor registers
 * a listener that does this when a context becomes available, and inject() does the same; the
 * injected flag stops whichever runs second.
 */
package app.browse;

import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;

public abstract class PreferenceProfileBaseActivity extends UppDetailBaseActivity {

  public boolean injected;

  public PreferenceProfileBaseActivity() {
    injected = false;
    addOnContextAvailableListener(new PreferenceProfileInjectListener(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((DetailSelectionListener) getComponent()).onDetailSelected(
          ((PreferenceProfileDetailBaseActivity) this));
    }
  }
}
