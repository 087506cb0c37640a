/*
 * Base for MagicLinkActivity that injects into it at most once, either from the listener
 * registered in the constructor or from onContextReady, whichever runs first; the magicLinkHandled
 * flag blocks the second attempt.
 */
package app.ui;

import com.soltator.activities.MagicLinkActivity;

public abstract class MagicLinkBaseActivity extends DialogHostActivity {
    public boolean magicLinkHandled = false;

    public MagicLinkBaseActivity() {
        addOnContextAvailableListener(new MagicLinkContextListener(this));
    }

    @Override
    public final void onContextReady() {
        if (!this.magicLinkHandled) {
            this.magicLinkHandled = true;
            ((MagicLinkInjector) this.generatedComponent()).injectInto((MagicLinkActivity) this);
        }
    }
}
