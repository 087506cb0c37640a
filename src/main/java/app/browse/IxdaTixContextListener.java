/*
 * Context-available callback that performs the owner activity's injection unless inject() already
 * did, setting the shared injected flag first so a later inject() skips it.
 */
package app.browse;

import android.content.Context;

import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import d.b_2;

public final class IxdaTixContextListener implements b_2 {

    public final IxdaTixBaseActivity owner;

    public IxdaTixContextListener(IxdaTixBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Context context) {
        if (!owner.injected) {
            owner.injected = true;
            ((SubscriptionManagementCallback) owner.getComponent())
                    .attach((IxdaTixSubscriptionManagementActivity) owner);
        }
    }
}
