/*
 * Picasso target for a mood image. It shows a square placeholder while loading, then sets the
 * bitmap over a background of its dominant color. On failure it logs the message and shows red
 * placeholder backgrounds.
 */
package app.market.bands;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.soltator.elbevik.R;

import text.ColorBuilder;
import app.misc.BackgroundTransforms;

public final class MoodImageCallback implements Target {
    public final ImageView imageView;

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
        imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Context context = imageView.getContext();
        int resolvedRedColor = ContextCompat.getColor(context, R.color.ruby_bold);
        // ruby_bold is the fallback color passed to getDominantColor, and the background is set
        // before the bitmap.
        imageView.setBackgroundColor(BackgroundTransforms.getDominantColor(bitmap, resolvedRedColor, 2));
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
        Log.e("g0", ColorBuilder.newStringBuilder("Exception while loading mood image:").append(e.getMessage()).toString());
        imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
        imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
    }

    public MoodImageCallback(ImageView imageView) {
        this.imageView = imageView;
    }
}
