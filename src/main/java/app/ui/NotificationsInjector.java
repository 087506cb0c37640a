/*
 * Declares one operation that injects into a given NotificationsActivity.
 */
package app.ui;

import com.soltator.activities.NotificationsActivity;

public interface NotificationsInjector {
   void injectInto(NotificationsActivity activity);
}
