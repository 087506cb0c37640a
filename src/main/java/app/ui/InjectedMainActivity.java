/*
 * Base activity that performs member injection through generatedComponent at most once per
 * instance via inject, and registers a ContextReadyCallback when constructed.
 */
package app.ui;

import com.soltator.activities.MainActivity;
import com.soltator.activities.MainActivity2;

public abstract class InjectedMainActivity extends MainActivity2 {
    public boolean injected = false;

    @Override // com.soltator.activities.MainActivity2
    public final void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so repeated calls do nothing. The call below needs
            // this object to be a MainActivity.
            this.injected = true;
            ((MainActivityInjector) generatedComponent()).injectMainActivity((MainActivity) this);
        }
    }

    public InjectedMainActivity() {
        addOnContextAvailableListener(new ContextReadyCallback(this));
    }
}
