/*
 * Plays a looping video from a URL in a TextureView, or hands the URL to CustomTabsLauncher when
 * it cannot. The URL comes from the "url" query parameter of the intent data or from the
 * EXTRA_NAME_VIDEO_URL extra. youtu.be links go straight out, and others are played through the
 * proxy URL from NetworkUtils' video cache. The MediaPlayer is created once the texture's surface
 * is available. The activity itself is the MediaPlayerControl behind its MediaController,
 * forwarding each call to the player when one exists.
 */
package com.soltator.activities;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.MediaController;

import com.soltator.views.R;

import app.misc.CustomTabsLauncher;
import app.misc.MessageUtils;
import app.ui.VideoPlayErrorListener;
import app.ui.VideoPreparedListener;
import network.NetworkUtils;
import providers.CustomTabsHost;

public class VideoPlayActivity extends BaseActivity
        implements TextureView.SurfaceTextureListener, MediaController.MediaPlayerControl, CustomTabsHost {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Reported by getDuration. It is 0 until something assigns it.
     */
    public int videoDuration;

    /**
     * Playback position in milliseconds, restored from "current_position" when the activity is
     * recreated. It is 0 on a fresh start.
     */
    public int savedPosition = 0;

    /**
     * The proxy URL that is actually handed to MediaPlayer. It is null if the intent carried no
     * extras.
     */
    public String streamUrl;

    public String videoUrl;

    public MediaPlayer mediaPlayer;

    public TextureView videoView;

    public View progressBar;

    public MediaController mediaController;

    /**
     * Helper that opens the video URL outside of this screen.
     */
    public CustomTabsLauncher playbackHelper;

    /**
     * Lazily initialize the playback helper.
     */
    @Override public final CustomTabsLauncher getPlaybackHelper() {
        if (this.playbackHelper == null) {
            this.playbackHelper = new CustomTabsLauncher(this);
        }
        return this.playbackHelper;
    }

    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_play);

        // A URL from the intent data is copied into the extra so the extras branch below reads it
        // like an explicit extra. That branch then overwrites videoUrl with the same value.
        if (getIntent().getData() != null) {
            videoUrl = getIntent().getData().getQueryParameter("url");
            getIntent().putExtra("EXTRA_NAME_VIDEO_URL", videoUrl);
        }

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            videoUrl = extras.getString("EXTRA_NAME_VIDEO_URL");
            // URLUtil.isValidUrl rejects null and strings without a recognised scheme prefix, so a
            // missing extra also ends here with a message.
            if (!URLUtil.isValidUrl(videoUrl)) {
                MessageUtils.showMessage(this, R.string.something_went_wrong_please_try_again_later);
                finish();
                return;
            }

            if ("youtu.be".equals(Uri.parse(videoUrl).getHost())) {
                openInExternalPlayer(videoUrl);
                return;
            }

            streamUrl = NetworkUtils.getVideoCacheProxy(getBaseContext()).getProxyUrl(videoUrl);
        }

        if (savedInstanceState != null) {
            // The key matches the one written in onSaveInstanceState.
            savedPosition = savedInstanceState.getInt("current_position");
        }

        getWindow().setStatusBarColor(Color.BLACK);

        progressBar = findViewById(R.id.progress_bar);
        videoView = (TextureView) findViewById(R.id.video_view);
        videoView.setSurfaceTextureListener(this);
        videoView.setOnClickListener(new com.stripe.android.paymentsheet.g_2(this, 13));

        mediaController = new MediaController(this);
        mediaController.setMediaPlayer(this);
        mediaController.setAnchorView(videoView);
        mediaController.setEnabled(true);
    }

    @Override public final void onDestroy() {
        // The helper is unbound only if getPlaybackHelper ever created it.
        if (playbackHelper != null) {
            playbackHelper.unbindService();
        }
        super.onDestroy();
        // Stopping and releasing frees the player. Nulling it makes the MediaPlayerControl methods
        // return their defaults.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaController = null;
    }

    @Override public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no player exists, so savedPosition is restored as 0.
        if (mediaPlayer != null) {
            outState.putInt("current_position", mediaPlayer.getCurrentPosition());
        }
    }

    @Override public final void onSurfaceTextureAvailable(final SurfaceTexture surface, final int i, final int i1) {
        // Any player left from an earlier surface is released first, so only one exists.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(getBaseContext(), Uri.parse(streamUrl));
            mediaPlayer.setSurface(new Surface(surface));
            mediaPlayer.setLooping(true);
            // prepareAsync returns at once. Readiness and errors are reported to the listeners set
            // just after.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnErrorListener(new VideoPlayErrorListener(this));
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        } catch (Exception e) {
            Log.e("VideoPlayActivity", "Exception", e);
            openInExternalPlayer(videoUrl);
        }
    }

    @Override public final boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override public final void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {

    }

    @Override public final void onSurfaceTextureUpdated(final SurfaceTexture surface) {

    }

    @Override public final void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override public final int getDuration() {
        return videoDuration;
    }

    @Override public final int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override public final void seekTo(final int i) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(i);
        }
    }

    @Override public final void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override public final boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override public final int getBufferPercentage() {
        // Always reports 100, regardless of the player's real buffering.
        return 100;
    }

    @Override public final boolean canPause() {
        // Pausing, and seeking in both directions, are always offered to the controller.
        return true;
    }

    @Override public final boolean canSeekBackward() {
        return true;
    }

    @Override public final boolean canSeekForward() {
        return true;
    }

    public final void openInExternalPlayer(final String videoUrl) {
        final CustomTabsLauncher launcher = getPlaybackHelper();
        launcher.setUrl(videoUrl);
        launcher.openCustomTab();
        // Finishes after launching, so this screen does not stay open behind the external view.
        finish();
    }

    @Override public final int getAudioSessionId() {
        // No audio session is reported. 0 is returned even while a player exists.
        return 0;
    }

    /**
     * Sets the view's transform so the video keeps its aspect ratio and is centred. Unless
     * scaleToFit is set, a video that would be too tall at full width is fitted to the height
     * instead. Otherwise it fills the width and may overflow vertically. Example: a 1920x1080 view
     * with a 1080x1920 video gives a factor of 1.778. Since 1080 <= 3413, the result is width 607,
     * height 1080, left 656, top 0. With scaleToFit the height becomes 3413 and top -1166,
     * cropping the top and bottom.
     */
    public static void applyAspectRatio(final TextureView view, final int videoWidth, final int videoHeight, boolean scaleToFit) {
        final int left;
        final int top;
        final int width;
        final int height;
        final int layoutWidth = view.getWidth();
        final int layoutHeight = view.getHeight();
        final double scaleFactor = (double) videoHeight / (double) videoWidth;

        if (!scaleToFit && layoutHeight <= (int) (layoutWidth * scaleFactor)) {
            width = (int) (layoutHeight / scaleFactor);
            height = layoutHeight;
        } else {
            width = layoutWidth;
            height = (int) (layoutWidth * scaleFactor);
        }

        left = (layoutWidth - width) / 2;
        top = (layoutHeight - height) / 2;

        final Matrix matrix = new Matrix();
        view.getTransform(matrix);
        // The scale is relative to the view's own size because TextureView stretches content to
        // fill it. setScale replaces whatever getTransform put in the matrix.
        matrix.setScale((float) width / (float) layoutWidth, (float) height / (float) layoutHeight);
        matrix.postTranslate(left, top);
        view.setTransform(matrix);
    }
}
