package app.notification;

/**
 * Holds the notification builder of a channel.
 */
public interface ChannelStoreContract {
}
