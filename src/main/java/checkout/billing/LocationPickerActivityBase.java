/*
 * Activity base that lazily creates a single Hilt ActivityComponentManager and returns its
 * component. It also routes default view-model creation through Hilt's activity factory. A
 * context-available listener registered in the constructor injects the activity once, guarded by
 * the injected flag.
 */
package checkout.billing;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public  abstract class LocationPickerActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so a manager created on one thread is fully visible to the unsynchronised null
     * check on others.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by the listener before injecting, so injection happens at most once per instance.
     */
    public boolean injected = false;

    public LocationPickerActivityBase() {
        this.addOnContextAvailableListener(new LocationPickerContextListener(this));
    }

    @Override
    public final Object generatedComponent(){
        // Double-checked locking: the volatile field plus componentLock mean only one
        // ActivityComponentManager is ever created, even if generatedComponent() is called from several threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
        // Wraps the superclass factory so Hilt can supply view models, with the superclass factory
        // as fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
