/*
 * Registers a context-available listener at construction and binds the activity into its generated
 * component once.
 */
package app.ui;

import com.soltator.activities.EngagementBaseActivity;

public abstract class InjectingEngagementActivity extends EngagementCardPopupActivity {
  public boolean injected = false;

  public InjectingEngagementActivity() {
    super();
    addOnContextAvailableListener(new ContextAvailableListener(this));
  }

  @Override
  public final void injectComponent() {
    // Repeated calls return without binding again.
    if (injected == false) {
      injected = true;
      ((EngagementActivityBinder) generatedComponent()).bindActivity((EngagementBaseActivity) this);
    }
  }
}
