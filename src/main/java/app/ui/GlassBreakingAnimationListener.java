/*
 * Animation listener that plays the glass_breaking raw sound once the animation ends. Start and
 * repeat events are ignored.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.animation.Animation;

import com.soltator.activities.ActivityScrollHelper;

import soltator.web.app.R;

public final class GlassBreakingAnimationListener implements Animation.AnimationListener {
    public final ActivityScrollHelper activity;

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    public GlassBreakingAnimationListener(ActivityScrollHelper activityScrollHelper) {
        this.activity = activityScrollHelper;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A new MediaPlayer is created for each animation end. Nothing else holds a reference to
        // it, so it is released only by the completion listener below.
        MediaPlayer mediaPlayer = MediaPlayer.create(this.activity, R.raw.glass_breaking);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing after playback frees the player's native resources; the player must
                // not be used after this.
                mp.release();
            }
        });
        // Playback starts asynchronously, so onAnimationEnd returns before the sound finishes.
        mediaPlayer.start();
    }
}
