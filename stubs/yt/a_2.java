// Stands in for the Blurry library under the names the app calls: a = delete, removing the overlay that review.ReviewDialogBuilder laid; a_3 = the composer that blurs a bitmap into an image view.
package yt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import review.ReviewDialogBuilder;

public final class a_2 {
    /** Read once before a blur (ClickHandler); no value of it is used. */
    public static final int a = 0;

    public static void a(ViewGroup target) {
        View overlay = target.findViewWithTag(ReviewDialogBuilder.TAG);
        if (overlay != null) {
            target.removeView(overlay);
        }
    }

    /** Blurs a bitmap with the given settings (a = into: shows the blurred copy in an image view). */
    public static final class a_3 {
        private final Context context;
        private final Bitmap bitmap;
        private final zt.b_2 factor;

        public a_3(Context context, Bitmap bitmap, zt.b_2 factor, boolean async) {
            this.context = context;
            this.bitmap = bitmap;
            this.factor = factor;
        }

        public void a(ImageView target) {
            factor.a = bitmap.getWidth();
            factor.b = bitmap.getHeight();
            target.setImageDrawable(new BitmapDrawable(context.getResources(), blur(bitmap, factor)));
        }
    }

    /** A box blur of the bitmap scaled down by the sampling, tinted with the overlay colour. */
    static Bitmap blur(Bitmap source, zt.b_2 factor) {
        int sampling = Math.max(1, factor.d);
        int width = Math.max(1, factor.a / sampling);
        int height = Math.max(1, factor.b / sampling);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int radius = Math.max(0, factor.c);
        pixels = boxPass(pixels, width, height, radius, true);
        pixels = boxPass(pixels, width, height, radius, false);
        scaled.setPixels(pixels, 0, width, 0, 0, width, height);
        if (factor.e != 0) {
            new android.graphics.Canvas(scaled).drawColor(factor.e);
        }
        return scaled;
    }

    private static int[] boxPass(int[] in, int width, int height, int radius, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * width + k] : in[k * width + line];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
                }
                out[horizontal ? line * width + i : i * width + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
