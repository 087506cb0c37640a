/*
 * Picks, at construction, either a real NotificationChannel holder on API 26 and later, or a
 * placeholder on older versions. It then forwards getChannel and getId to that choice, so callers
 * can build channels without their own version checks.
 */
package app.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.os.Build;

/**
 * Cross-version compatible wrapper to cover {@link NotificationChannel}s on pre-O builds of Android.
 */
public final class NotificationChannelCompat implements NotificationChannelWrapper {
    /**
     * Chosen once in the constructor and never replaced.
     */
    public NotificationChannelWrapper delegate;

    public NotificationChannelCompat(String id, CharSequence name, int imp) {
        // API level 26 is the first that has NotificationChannel.
        if (Build.VERSION.SDK_INT >= 26) {
            delegate = new OreoChannel(id, name, imp);
        } else {
            delegate = new UnsupportedChannel();
        }
    }

    @Override
    public NotificationChannel getChannel() {
        return delegate.getChannel();
    }

    @Override
    public String getId() {
        return delegate.getId();
    }

    @TargetApi(26)
    public static final class OreoChannel implements NotificationChannelWrapper {
        public NotificationChannel channel;

        /**
         * The importance value is passed unchanged to the platform channel.
         */
        public OreoChannel(String id, CharSequence name, int imp) {
            channel = new NotificationChannel(id, name, imp);
        }

        @Override
        public NotificationChannel getChannel() {
            return channel;
        }

        @Override
        public String getId() {
            return channel.getId();
        }
    }

    // Used when notification channels aren't supported by the OS.
    public static final class UnsupportedChannel implements NotificationChannelWrapper {
        @Override
        public NotificationChannel getChannel() {
            // Always throws, so callers must check the API level before asking for the channel, as
            // NotificationChannelManager.createChannel does.
            throw new IllegalStateException("Notification Channels are not supported by this version of Android.");
        }

        @Override
        public String getId() {
            // The id is empty because no channel exists.
            return "";
        }
    }
}
