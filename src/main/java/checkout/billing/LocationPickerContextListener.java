/*
 * Context-available listener that injects its LocationPickerActivityBase the first time a context
 * arrives.
 */
package checkout.billing;

import android.content.Context;

import com.soltator.checkout.activities.LocationPickerActivity;

public final class LocationPickerContextListener implements d.b_2 {
  public final LocationPickerActivityBase owner;

  public LocationPickerContextListener(LocationPickerActivityBase owner) {
    this.owner = owner;
  }

  @Override
  public final void a(Context context) {
    LocationPickerActivityBase owner = this.owner;
    // The flag is set before injecting, so later callbacks do nothing.
    if (!owner.injected) {
      owner.injected = true;
      // generatedComponent() creates the manager on first use, and its component must implement
      // LocationPickerInjector.
      LocationPickerInjector injector = (LocationPickerInjector) owner.generatedComponent();
      LocationPickerActivity activity = (LocationPickerActivity) owner;
      injector.inject();
    }
  }
}
