/*
 * Injection component contract that fills in the VC link activity's dependencies.
 */
package checkout;

import com.soltator.checkout.VCLinkActivity;

public interface VCLinkActivityComponent {
    void injectVCLink(VCLinkActivity vCLinkActivity);
}
