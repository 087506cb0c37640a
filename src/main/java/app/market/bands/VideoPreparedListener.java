/*
 * Reacts when the band's media player has finished preparing its video. It fits the video view to
 * the video's width and height, fades the view in over 500 ms, and starts playback.
 */
package app.market.bands;

import android.media.MediaPlayer;

import com.soltator.activities.VideoPlayActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	public final IxdaTixVideoListener owner;
	public final IxdaTixBand.IxdaTixHolder holder;

	public VideoPreparedListener(IxdaTixVideoListener owner, IxdaTixBand.IxdaTixHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		IxdaTixVideoListener owner = this.owner;
		IxdaTixBand.IxdaTixHolder holder = this.holder;

        VideoPlayActivity.applyAspectRatio(holder.videoView, mp.getVideoWidth(), mp.getVideoHeight(), true);
		holder.videoView.animate().setDuration(500).alpha(1).start();
		// Playback starts on the player held by the owner's band, not on the mp passed to this
		// callback.
		owner.band.mediaPlayer.start();
	}
}
