/*
 * Picasso load callback that colors an image view's background from its image. On success it takes
 * a dominant color from the loaded bitmap, with a fixed color resource as the fallback; on error
 * it sets a placeholder drawable as the background instead.
 */
package app.adapters;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.misc.BackgroundTransforms;

import com.soltator.elbevik.R;
import com.squareup.picasso.Callback;

public final class PaletteImageCallback implements Callback {
    public final ImageView imageView;

    public PaletteImageCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onSuccess() {
        // Assumes the view's drawable is a BitmapDrawable after a successful load; any other
        // drawable type makes this cast throw.
        int dominantColor = BackgroundTransforms.getDominantColor(((BitmapDrawable) this.imageView.getDrawable()).getBitmap(), ContextCompat.getColor(this.imageView.getContext(), R.color.ruby_bold), 2);
        this.imageView.setBackgroundColor(dominantColor);
    }

    @Override
    public final void onError(Exception exception) {
        this.imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
    }
}
