package compat;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * A notification builder for the given channel.
 */
public final class ChannelBuilder extends NotificationCompat.Builder implements ChannelStorage {
    public ChannelBuilder(Context context, String channelId) {
        super(context, channelId);
    }
}
