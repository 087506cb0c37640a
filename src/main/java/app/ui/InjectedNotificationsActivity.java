package app.ui;

import com.soltator.activities.NotificationsActivity;

public abstract class InjectedNotificationsActivity extends NotificationsActivity2 {
    public boolean notificationsInjected = false;

    @Override // app.ui.NotificationsActivity2
    public final void inject() {
        // Same once-only flag that NotificationsContextListener checks, so injection happens once
        // whichever path runs first.
        if (!this.notificationsInjected) {
            this.notificationsInjected = true;
            ((NotificationsInjector) generatedComponent()).injectInto((NotificationsActivity) this);
        }
    }

    public InjectedNotificationsActivity() {
        addOnContextAvailableListener(new NotificationsContextListener(this));
    }
}
