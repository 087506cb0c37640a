/*
 * Listener added by InjectedNotificationsActivity's constructor. When it is handed a Context, it
 * performs the activity's one-time member injection through the activity's generated component.
 */
package app.ui;

import android.content.Context;

import com.soltator.activities.NotificationsActivity;

public final class NotificationsContextListener implements d.b_2 {
    public final InjectedNotificationsActivity activity;

    public NotificationsContextListener(InjectedNotificationsActivity injectedNotificationsActivity) {
        this.activity = injectedNotificationsActivity;
    }

    /**
     * The given Context is not used; only the activity captured at construction matters.
     */
    @Override
    public final void a(Context context) {
        InjectedNotificationsActivity injectedNotificationsActivity = this.activity;
        // Uses the same flag as inject, so whichever runs first injects and the other
        // skips.
        if (!injectedNotificationsActivity.notificationsInjected) {
            // The flag is set first, and the cast below throws unless the activity is a
            // NotificationsActivity.
            injectedNotificationsActivity.notificationsInjected = true;
            ((NotificationsInjector) injectedNotificationsActivity.generatedComponent()).injectInto((NotificationsActivity) injectedNotificationsActivity);
        }
    }
}
