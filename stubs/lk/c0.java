// Stands in for Picasso's obfuscated Target: receives a loaded bitmap and where it came from.
package lk;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface c0 {
    void onBitmapLoaded(Bitmap bitmap, t_2.d_2 loadedFrom);

    void onBitmapFailed(Exception exception, Drawable errorDrawable);

    void onPrepareLoad(Drawable placeholder);
}
