// Stands in for the Blurry library under the names the app calls, handing on to jp.wasabeef.blurry (ReviewDialogOptions is its
// composer: config.maxLines = radius, config.minLines = sampling, cancelable = async, animated = animate, show = onto; apply and attach = delete).
package review;

import android.content.Context;
import android.view.ViewGroup;

import jp.wasabeef.blurry.Blurry;

public final class ReviewDialogBuilder {
    /** Blurry's tag on the overlay that it lays (its class's simple name). */
    public static final String TAG = "Blurry";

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

        /** Lays a blurred copy of the view group over it. */
        public void show(ViewGroup target) {
            Blurry.Composer composer = Blurry.with(context).radius(config.maxLines).sampling(config.minLines);
            if (cancelable) {
                composer.async();
            }
            if (animated) {
                composer.animate();
            }
            composer.onto(target);
        }
    }

    /** Removes the blurred overlay again (Blurry's delete, as some callers name it). */
    public static void apply(ViewGroup target) {
        Blurry.delete(target);
    }

    public static void attach(ViewGroup target) {
        Blurry.delete(target);
    }
}
