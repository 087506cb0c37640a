/*
 * Picks one of two Picasso transformations from the options once, at construction, and hands both
 * transform and key to it, so Picasso caches each result under the chosen rounding's key.
 */
package app.imaging;

import android.graphics.Bitmap;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Transformation;

/** Rounds an image's corners, or cuts it to an oval, and draws its border, as the options say. */
public final class ImageTransformation implements Transformation {
    private final Transformation rounding;

    public ImageTransformation(ImageTransformationOptions options) {
        // Without oval, the corner rounding is named from radius, width and colour, so radius 4,
        // width 1, colour 0 gives rounded_4.0_1.0_0 and differently styled images get different
        // names.
        rounding = options.oval ? new RoundedTransformationBuilder().cornerRadiusDp(options.cornerRadius).borderWidthDp(options.borderWidth)
                .borderColor(options.color).oval(true).build()
                : new PicassoHelper.RoundTransformation("rounded_" + options.cornerRadius + "_" + options.borderWidth + "_" + options.color,
                options.cornerRadius, options.borderWidth, options.color);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return rounding.transform(source);
    }

    @Override
    public String key() {
        return rounding.key();
    }
}
