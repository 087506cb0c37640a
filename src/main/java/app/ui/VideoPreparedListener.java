/*
 * Once the media player is ready, records the video duration, sizes the video view to the video's
 * aspect ratio, starts playback, hides the progress bar, shows any media controller and seeks to
 * the saved position.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;

import com.soltator.activities.VideoPlayActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayActivity activity;

    public VideoPreparedListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoPlayActivity videoPlayActivity = this.activity;
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        videoPlayActivity.videoDuration = mediaPlayer.getDuration();
        VideoPlayActivity.applyAspectRatio(videoPlayActivity.videoView, videoWidth, videoHeight, false);
        videoPlayActivity.mediaPlayer.start();
        videoPlayActivity.progressBar.setVisibility(View.GONE);
        MediaController mediaController = videoPlayActivity.mediaController;
        if (mediaController != null) {
            mediaController.show();
        }
        // Seeking after start resumes playback from savedPosition; a value of 0 plays from the
        // beginning.
        videoPlayActivity.mediaPlayer.seekTo(videoPlayActivity.savedPosition);
    }
}
