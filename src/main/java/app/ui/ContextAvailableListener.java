/*
 * Context-available hook that binds an InjectingEngagementActivity through its generated component
 * the first time a context appears.
 */
package app.ui;

import android.content.Context;

import com.soltator.activities.EngagementBaseActivity;

public final class ContextAvailableListener
implements d.b_2 {
    public final InjectingEngagementActivity host;

    @Override
    public final void a(Context context) {
        InjectingEngagementActivity engagementActivity = this.host;
        // The injected flag limits binding to one time, even if the callback fires again.
        if (!engagementActivity.injected) {
            engagementActivity.injected = true;
            ((EngagementActivityBinder)engagementActivity.generatedComponent()).bindActivity((EngagementBaseActivity)engagementActivity);
        }
    }

    public ContextAvailableListener(InjectingEngagementActivity injectingEngagementActivity) {
        this.host = injectingEngagementActivity;
    }
}
