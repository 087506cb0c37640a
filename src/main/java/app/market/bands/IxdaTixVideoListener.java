/*
 * Plays a looping intro clip on the banner card's TextureView. When the surface becomes available,
 * it builds a MediaPlayer that reads the clip through the video cache proxy, stores it on the band
 * and starts asynchronous preparation. A VideoPreparedListener takes over once preparation is
 * done. When the surface is destroyed, it releases that player and clears the band's field.
 */
package app.market.bands;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import network.NetworkUtils;

public final class IxdaTixVideoListener implements TextureView.SurfaceTextureListener {
  public final IxdaTixBand band;

  public final IxdaTixBand.IxdaTixHolder holder;

  public IxdaTixVideoListener(IxdaTixBand ixdaTixBand, IxdaTixBand.IxdaTixHolder ixdaTixHolder) {
    this.band = ixdaTixBand;
    this.holder = ixdaTixHolder;
  }

  @Override
  public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
    try {
      // Playback reads the fixed clip through the proxy URL rather than fetching it directly.
      String videoUrl = NetworkUtils.getVideoCacheProxy(this.holder.itemView.getContext()).getProxyUrl("https://images.shop.example/misc/club/signup/club_intro.mp4");
      this.band.mediaPlayer = new MediaPlayer();
      this.band.mediaPlayer.setDataSource(this.holder.itemView.getContext(), Uri.parse(videoUrl));
      this.band.mediaPlayer.setSurface(new Surface(surfaceTexture));
      this.band.mediaPlayer.setLooping(true);
      this.band.mediaPlayer.prepareAsync();
      this.band.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this, this.holder));
    } catch (Exception e) {
      Log.e("x0", "Exception", e);
    }
  }
  
  @Override
  public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    // The null check covers a surface destroyed before any player was stored, or after one was
    // already released.
    if (this.band.mediaPlayer != null) {
      this.band.mediaPlayer.release();
      this.band.mediaPlayer = null;
    }
    // Returning true lets the TextureView release the SurfaceTexture.
    return true;
  }
  
  /**
   * Size changes and frame updates need no handling for a looping clip.
   */
  @Override
  public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {}
  
  @Override
  public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {}
}
