/*
 * One method that makes a notification channel from its wrapper.
 */
package app.notification;

/**
 * Creates notification channels.
 */
public interface ChannelCreator {
    void createChannel(NotificationChannelWrapper channelWrapper);
}
