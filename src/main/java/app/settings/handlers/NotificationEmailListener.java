/*
 * Preference listener for a notification's email-delivery toggle. It writes the new value into the
 * Notification and queues a settings-change job carrying the preference key, the previous email
 * value, the group and type ids, and both current delivery flags.
 */
package app.settings.handlers;

import androidx.preference.Preference;

import com.soltator.jsonModels.Notification;
import com.soltator.workers.SendNotificationsSettingsWorker;

public final class NotificationEmailListener implements Preference.OnPreferenceChangeListener {
    public final Notification notification;

    public NotificationEmailListener(Notification notification) {
        this.notification = notification;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        try {
            // A non-Boolean value throws ClassCastException and a null value throws
            // NullPointerException on unboxing; the catch below handles both.
            final boolean newDeliverEmail = (Boolean) newValue;
            final boolean oldDeliverEmail = notification.isDeliverEmail();
            notification.setDeliverEmail(newDeliverEmail);

            SendNotificationsSettingsWorker.enqueueSettingsChange(
                    preference.getKey(),
                    oldDeliverEmail,
                    notification.getGroupId(),
                    notification.getTypeId(),
                    notification.isDeliverEmail(),
                    notification.isDeliverDevice());
        } catch (Exception ex) {
            ha.f_2.a().c(ex);
        }
        // Always returns true, so the preference keeps the new value even if the code above threw.
        return true;
    }
}
