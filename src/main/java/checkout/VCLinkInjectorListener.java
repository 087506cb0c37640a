/*
 * Forwards the context-available callback to the VC link base activity, which runs its injection
 * on the first call only.
 */
package checkout;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class VCLinkInjectorListener implements OnContextAvailableListener {
    public final VCLinkBaseActivity activity;

    public VCLinkInjectorListener(VCLinkBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
