/*
 * Base for the settings screen that runs dependency injection once the activity's context becomes
 * available, through a listener registered in the constructor.
 */
package app.settings.handlers;

import com.soltator.settings.AbstractSettingsActivity;
import com.soltator.settings.SettingsActivity;

public abstract class BaseSettingsActivity extends AbstractSettingsActivity {
    public boolean injected;

    public BaseSettingsActivity() {
        super();

        this.injected = false;
        this.addOnContextAvailableListener(new SettingsActivityContextListener(this));
    }

    @Override
    public final void inject() {
        // The flag stops repeated context callbacks from injecting twice.
        if (!this.injected) {
            this.injected = true;
            ((SettingsActivityInjector)generatedComponent()).injectSettings((SettingsActivity)this);
        }
    }
}
