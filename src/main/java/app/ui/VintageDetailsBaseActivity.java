/*
 * Base for VintageDetailsActivity that registers ContextAvailableListener2 when it is constructed.
 * When the context arrives, injectComponent passes this activity to the component's
 * onVintageDetails once, and the injected flag blocks any repeat.
 */
package app.ui;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.activities.VintageDetailsActivity;

public abstract class VintageDetailsBaseActivity extends ActivityScrollHelper {
    public boolean injected;

    public VintageDetailsBaseActivity() {
        this.injected = false;
        this.addOnContextAvailableListener(new ContextAvailableListener2(this));
    }

    @Override
    public final void injectComponent() {
        if (!this.injected) {
            this.injected = true;
            ((VintageDetailsHandler) this.generatedComponent()).onVintageDetails((VintageDetailsActivity) this);
        }
    }
}
