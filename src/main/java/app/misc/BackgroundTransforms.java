/*
 * Supplies Picasso transformations and a Palette color lookup as static members. The
 * grey-background transform draws the source onto a new opaque RGB_565 bitmap pre-filled with the
 * smoke_bright color, then recycles the source, so transparent areas come out in that color.
 * getTransformations fills one shared list with that transform and borderTransform on first use
 * and returns the same list afterwards. borderTransform is assigned in the static initializer,
 * before any caller can reach that list.
 */
package app.misc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.soltator.CoreApplication;
import com.soltator.views.R;

import java.util.ArrayList;
import java.util.List;
import com.squareup.picasso.Transformation;

public final class BackgroundTransforms {
    public static Transformation greyBackgroundTransform = new Transformation() {
        @Override
        public final Bitmap transform(Bitmap source) {
            final int width = source.getWidth();
            final int height = source.getHeight();

            // RGB_565 has no alpha channel, so the fill gives every pixel a solid background that
            // the source is then drawn over.
            final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            result.eraseColor(ContextCompat.getColor(CoreApplication.instance, R.color.smoke_bright));
            final Canvas canvas = new Canvas(result);
            canvas.drawBitmap(source, new Matrix(), null);
            // The caller must not touch source after this, because Picasso expects a
            // transformation that returns a new bitmap to recycle its input.
            source.recycle();

            return result;
        }

        @Override
        public final String key() {
            // Picasso folds this key into its cache key, so two transformations sharing it would
            // share cached results.
            return "grey_background";
        }
    };

    public static nd.b_2 borderTransform;

    static {
        nd.c_2 borderTransformBuilder = new nd.c_2();
        borderTransformBuilder.c(4.0F);
        borderTransformBuilder.b(0.65F);
        borderTransformBuilder.a(android.R.color.transparent);
        borderTransform = new nd.b_2(borderTransformBuilder);
    }

    /**
     * A type of 1 reads the swatch for Target.LIGHT_MUTED, and any other value reads Target.DARK_MUTED. A
     * missing swatch or any exception gives back defaultColor.
     */
    public static int getDominantColor(Bitmap bitmap, int defaultColor, int type) {
        int swatchColor = defaultColor;
        try {
            if (type == 1) {
                // Palette generation runs synchronously on the calling thread.
                Palette palette = Palette.from(bitmap).generate();
                Palette.Swatch dominantSwatch = palette.getSwatchForTarget(Target.LIGHT_MUTED);
                if (dominantSwatch != null) {
                    swatchColor = dominantSwatch.getRgb();
                }
            } else {
                Palette palette = Palette.from(bitmap).generate();
                Palette.Swatch dominantSwatch = palette.getSwatchForTarget(Target.DARK_MUTED);
                if (dominantSwatch != null) {
                    swatchColor = dominantSwatch.getRgb();
                }
            }
        } catch (Exception e) {
            Log.e("ViewHelper", e.getMessage());
            swatchColor = defaultColor;
        }

        return swatchColor;
    }


    public static final ArrayList transforms = new ArrayList();

    public static List<Transformation> getTransformations() {
        // The list is filled only while empty, so later calls return the same mutable list without
        // adding duplicates.
        if (transforms.isEmpty()) {
            transforms.add(greyBackgroundTransform);
            transforms.add(borderTransform);
        }

        return transforms;
    }
}
