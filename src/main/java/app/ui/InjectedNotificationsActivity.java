/*
 * Base activity that injects NotificationsActivity members at most once. The injection comes from
 * whichever runs first: an explicit inject call or the context-available listener registered in
 * the constructor.
 */
package app.ui;

import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.BaseActivity;

public abstract class InjectedNotificationsActivity extends BaseActivity {
    public boolean notificationsInjected = false;

    @Override // com.soltator.activities.BaseActivity
    public final void inject() {
        if (!this.notificationsInjected) {
            this.notificationsInjected = true;
            ((NotificationsInjector) generatedComponent()).injectInto((NotificationsActivity) this);
        }
    }

    public InjectedNotificationsActivity() {
        addOnContextAvailableListener(new NotificationsContextListener(this));
    }
}
