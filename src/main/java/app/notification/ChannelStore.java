package app.notification;

import notification.NotificationBuilder;

/**
 * Holds the given NotificationBuilder as passed; the constructor adds no checks.
 */
public final class ChannelStore implements ChannelStoreContract {
    public final NotificationBuilder store;

    public ChannelStore(NotificationBuilder store) {
        this.store = store;
    }
}
