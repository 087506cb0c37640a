// Stands in for the Blurry library under the names the app calls (ReviewDialogOptions is its composer:
// config.maxLines = radius, config.minLines = sampling, animated = animate, show = onto; apply and attach = delete): lays a blurred copy of a view group over it.
package review;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ReviewDialogBuilder {
    /** Marks the overlay that yt.a_2.a removes again. */
    public static final String TAG = "blurry";

    public static final class Config {
        public int maxLines = 25;
        public int minLines = 1;
    }

    public static final class ReviewDialogOptions {
        public final Context context;
        public final Config config = new Config();
        public boolean cancelable;
        public boolean animated;

        public ReviewDialogOptions(Context context) {
            this.context = context;
        }

        public void show(ViewGroup target) {
            int sampling = Math.max(1, config.minLines);
            int width = target.getWidth() / sampling;
            int height = target.getHeight() / sampling;
            if (width == 0 || height == 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f / sampling, 1f / sampling);
            target.draw(canvas);
            blur(bitmap, config.maxLines);
            ImageView overlay = new ImageView(context);
            overlay.setTag(TAG);
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.setImageBitmap(bitmap);
            target.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (animated) {
                overlay.setAlpha(0f);
                overlay.animate().alpha(1f);
            }
        }
    }

    /** Removes the blurred overlay again (Blurry's delete, as some callers name it). */
    public static void apply(ViewGroup target) {
        yt.a_2.a(target);
    }

    public static void attach(ViewGroup target) {
        yt.a_2.a(target);
    }

    /** A horizontal then vertical box blur of the given radius, in place. */
    static void blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = pass(pass(pixels, w, h, radius, 1, w), h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static int[] pass(int[] in, int lines, int length, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[line * lineStep + k * step];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
                out[line * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
