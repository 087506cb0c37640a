/*
 * Listener the owner activity registers in its constructor; when the context becomes available it
 * injects into the owner as a MagicLinkActivity, setting the shared magicLinkHandled flag first so
 * onContextReady on the owner then skips injecting.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltator.activities.MagicLinkActivity;

public final class MagicLinkContextListener implements OnContextAvailableListener {
    public final MagicLinkBaseActivity owner;

    public MagicLinkContextListener(MagicLinkBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!owner.magicLinkHandled) {
            owner.magicLinkHandled = true;
            ((MagicLinkInjector) owner.generatedComponent()).injectInto((MagicLinkActivity) owner);
        }
    }
}
