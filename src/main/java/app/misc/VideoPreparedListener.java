/*
 * Once the player has prepared the video, sizes the TextureView to the video's width and height
 * through VideoPlayActivity.applyAspectRatio, fades the view in to full opacity and starts
 * playback. The dimensions come from the callback's player, while start is called on the stored
 * one.
 */
package app.misc;

import android.media.MediaPlayer;
import android.view.TextureView;

import com.soltator.activities.VideoPlayActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final TextureView textureView;

    public final MediaPlayer player;

    public VideoPreparedListener(TextureView textureView, MediaPlayer player) {
        this.textureView = textureView;
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        TextureView textureView = this.textureView;
        MediaPlayer player = this.player;
        VideoPlayActivity.applyAspectRatio(textureView, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), true);
        textureView.animate().alpha(1.0f).start();
        player.start();
    }
}
