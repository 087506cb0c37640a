/*
 * Picasso target that gives each loaded bitmap to the activity's parallax header as its image.
 * Load failures and the placeholder stage are ignored, so the header keeps whatever it showed
 * before.
 */
package app.browse;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.soltator.elbevik.activities.BaseMixedCaseActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class ParallaxBitmapTarget implements Target {
    public final BaseMixedCaseActivity activity;

    public ParallaxBitmapTarget(BaseMixedCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // Works the same whether the bitmap came from memory, disk or network.
        activity.parallaxHeader.setParallax(bitmap);
    }

    @Override
    public final void onBitmapFailed(Exception ex, Drawable errorDrawable) {}

    @Override
    public final void onPrepareLoad(Drawable drawable){}
}
