// Stands in for the Blurry library under the names the app calls, handing on to jp.wasabeef.blurry: a = delete, taking the blurred overlay off a view group again; a_3 = the composer that blurs a bitmap into an image view.
package yt;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.wasabeef.blurry.Blurry;

public final class a_2 {
    /** Read once before a blur (ClickHandler); no value of it is used. */
    public static final int a = 0;

    public static void a(ViewGroup target) {
        Blurry.delete(target);
    }

    /** Blurs a bitmap with the given settings (a = into: shows the blurred copy in an image view). */
    public static final class a_3 {
        private final Context context;
        private final Bitmap bitmap;
        private final zt.b_2 factor;
        private final boolean async;

        public a_3(Context context, Bitmap bitmap, zt.b_2 factor, boolean async) {
            this.context = context;
            this.bitmap = bitmap;
            this.factor = factor;
            this.async = async;
        }

        public void a(ImageView target) {
            Blurry.Composer composer = Blurry.with(context).radius(factor.c).sampling(factor.d).color(factor.e);
            if (async) {
                composer.async();
            }
            composer.from(bitmap).into(target);
        }
    }
}
