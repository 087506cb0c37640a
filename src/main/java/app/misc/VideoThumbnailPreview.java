/*
 * Shows a thumbnail at once and then loops the video on a TextureView, both read through the video
 * cache proxy's URL instead of the URL passed in. Playback is set up only when the texture's
 * surface becomes available: the player is reset, pointed at the proxy path, set to loop and
 * prepared asynchronously, and VideoPreparedListener handles it once it is ready. When the texture
 * is destroyed, the Surface made from it is released.
 */
package app.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import network.NetworkUtils;

/**
 * Shows a video thumbnail and plays the video looped on a texture view.
 */
public final class VideoThumbnailPreview {
    public static void startVideoPreview(final MediaPlayer player, final Context context, final String videoUrl, final TextureView textureView, final ImageView imageView) {
        try {
            final String path = NetworkUtils.getVideoCacheProxy(context).getProxyUrl(videoUrl);
            @SuppressWarnings("deprecation")
            final Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            if (thumbnail != null) {
                imageView.setImageBitmap(thumbnail);
            }

            textureView.setVisibility(View.VISIBLE);

            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                private Surface videoSurface;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    try {
                        // reset lets the same player be set up again each time a new surface
                        // becomes available.
                        player.reset();
                        player.setDataSource(path);
                        videoSurface = new Surface(surface);
                        player.setSurface(videoSurface);
                        player.setLooping(true);
                        player.prepareAsync();
                        player.setOnPreparedListener(new VideoPreparedListener(textureView, player));
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // The Surface is released and cleared so the next available texture gets a new
                    // one.
                    if (videoSurface != null) {
                        videoSurface.release();
                        videoSurface = null;
                    }
                    // Returning true means the texture view releases the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        } catch (Exception ignored) {
        }
    }
}
