/*
 * Reacts to a MediaPlayer error by passing the activity's video URL to its openInExternalPlayer
 * method. It returns true so the player treats the error as handled and skips its completion
 * listener.
 */
package app.ui;

import android.media.MediaPlayer;

import com.soltator.activities.VideoPlayActivity;

public final class VideoPlayErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoPlayActivity activity;

    public VideoPlayErrorListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        VideoPlayActivity videoPlayActivity = this.activity;
        videoPlayActivity.openInExternalPlayer(videoPlayActivity.videoUrl);
        return true;
    }
}
