/*
 * Image-load listener for a quick-compare thumbnail. On failure it decodes the same URI directly
 * into the row's image view; success needs no action.
 */
package app.camera;

import android.graphics.Bitmap;
import android.net.Uri;

import com.soltator.views.helpers.BitmapFromFile;

import app.images.ImageLoadListener;

public final class PictureLoadCallback implements ImageLoadListener {
    public final QuickCompareAdapter.QuickCompareViewHolder viewHolder;
    public final Uri uri;

    public PictureLoadCallback(Uri uri, QuickCompareAdapter.QuickCompareViewHolder quickCompareViewHolder) {
        this.uri = uri;
        this.viewHolder = quickCompareViewHolder;
    }

    @Override
    public final void onError(Exception exc) {
        // Fall back to decoding the file directly
        Bitmap bitmapFromUri = BitmapFromFile.getBitmapFromUri(this.uri);
        // A null decode leaves the image view exactly as the failed load left it.
        if (bitmapFromUri != null) {
            this.viewHolder.image.setImageBitmap(bitmapFromUri);
        }
    }

    @Override
    public final void onSuccess() {
    }
}
