package app.notification;

/**
 * Where the chat's notifications are built for their channel.
 */
public interface ChannelStoreContract {
}
