package compat;

/**
 * Builds the chat's notifications for one channel.
 */
public interface ChannelStorage {
}
