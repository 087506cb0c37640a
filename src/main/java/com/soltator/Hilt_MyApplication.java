/*
 * Builds the Hilt application component on request and injects MyApplication into it before the
 * rest of startup runs.
 */
package com.soltator;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MyApplication extends BaseApplication implements GeneratedComponentManager {
  /**
   * Guards against injecting a second time if onCreate is entered again.
   */
  public boolean injected = false;

  /**
   * The supplier builds the singleton component with this application as its context module; the
   * manager calls it when generatedComponent first needs the component.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerMyApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_MyApplication.this))
              .build();
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection happens before super.onCreate, so injected fields are ready when the
    // BaseApplication and CoreApplication startup code runs.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).attachApplication((MyApplication) this);
    }
    super.onCreate();
  }
}
