/*
 * Base for AboutActivity that registers a SearchAllFragmentComponent when it is constructed;
 * injectComponent passes the activity to the component's onAboutReady once, and the injected flag
 * blocks repeats.
 */
package app.ui;

import com.soltator.activities.AboutActivity;

public abstract class InjectableAboutActivity extends InjectionBaseActivity {
    public boolean injected;

    public InjectableAboutActivity() {
        this.injected = false;
        this.addOnContextAvailableListener(new SearchAllFragmentComponent(this));
    }

    @Override
    public final void injectComponent() {
        if (!this.injected) {
            this.injected = true;
            ((AboutActivityCallback) this.generatedComponent()).onAboutReady((AboutActivity) this);
        }
    }
}
