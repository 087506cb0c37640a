/*
 * Keeps its collaborators in one Builder whose public fields the caller fills before constructing.
 * Construction then registers the builder's notification channel with the builder's channel
 * manager.
 */
package notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import app.foreground.ForegroundTracker;
import app.notification.ChannelStore;
import app.notification.NotificationChannelCompat;
import app.notification.NotificationChannelManager;

import events.ChatEvents;
import foreground.MainScheduler;
import lifecycle.AppLifecycle;

/**
 * Tells of new chat messages while the app is in the background, on its own channel.
 */
public final class ChatNotifications {
    public final Builder builder;

    /**
     * Both builder.channelManager and builder.channel must be set first. A null channelManager
     * makes the constructor throw a NullPointerException.
     */
    public ChatNotifications(Builder builder) {
        this.builder = builder;
        builder.channelManager.createChannel(builder.channel);
    }

    public static final class Builder {
        public Context context;
        public ChatEvents events;
        public AppLifecycle lifecycle;
        public ForegroundTracker foregroundTracker;
        public NotificationChannelCompat channel;
        public NotificationChannelManager channelManager;
        public ChannelStore channelStore;
        public Bitmap largeIcon;
        public PendingIntent contentIntent;
        /**
         * Each Builder gets its own MainScheduler by default. Every other field stays null until
         * it is set.
         */
        public MainScheduler scheduler = new MainScheduler();
    }
}
