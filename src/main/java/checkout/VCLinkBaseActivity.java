/*
 * Adds one-time dependency injection to the vintage link activity base, started when the context
 * becomes available; the injected flag makes any repeat call do nothing.
 */
package checkout;

import com.soltator.checkout.VCLinkActivity;

public abstract class VCLinkBaseActivity extends VintageLinkBaseActivity {
    public boolean injected;

    public VCLinkBaseActivity() {
        this.injected = false;
        addOnContextAvailableListener(new VCLinkInjectorListener(this));
    }

    @Override
    public final void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((VCLinkActivityComponent) generatedComponent()).injectVCLink((VCLinkActivity) this);
    }
}
