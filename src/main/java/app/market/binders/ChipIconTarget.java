/*
 * Image-loader callback that sets a loaded bitmap as the ratings chip's icon on the given header
 * holder. The failure and prepare callbacks do nothing, so the chip keeps whatever icon it already
 * had until a bitmap arrives.
 */
package app.market.binders;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.images.ImageLoader;
import app.images.ImageTarget;

public final class ChipIconTarget implements ImageTarget {

    public final PageDetailHeaderBinder.PageDetailHeaderHolder holder;

    public ChipIconTarget(final PageDetailHeaderBinder.PageDetailHeaderHolder holder) {

        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final ImageLoader.LoadedFrom from) {

        // Passing the chip's Resources lets the drawable scale to the display density.
        holder.ratingsChip.setChipIcon(new BitmapDrawable(holder.ratingsChip.getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(final Exception e, final Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(final Drawable placeHolderDrawable) {
    }
}
