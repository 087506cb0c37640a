/*
 * Loads a mood image into an ImageView through Picasso. A square placeholder shows while loading,
 * and a failure logs the message and falls back to placeholders. A loaded bitmap is shown over a
 * background colored from the image.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import text.ColorBuilder;
import app.misc.BackgroundTransforms;
import soltator.web.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class MoodImageTarget implements Target {
    public final ImageView imageView;

    public MoodImageTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
        this.imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
    }

    @Override
    public final void onBitmapFailed(Exception exception, Drawable drawable) {
        StringBuilder message = ColorBuilder.newBuilder("Exception while loading moodimage:");
        message.append(exception.getMessage());
        Log.e("VintageDetailsActivity", message.toString());
        // On failure the background is set too, so the red card placeholder sits behind the
        // thumbnail placeholder.
        this.imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
        this.imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        ImageView imageView = this.imageView;
        // The bitmap's dominant color becomes the background, with ruby_bold passed to
        // getDominantColor as the fallback color.
        imageView.setBackgroundColor(BackgroundTransforms.getDominantColor(bitmap, ContextCompat.getColor(imageView.getContext(), R.color.ruby_bold), 2));
        this.imageView.setImageBitmap(bitmap);
    }
}
