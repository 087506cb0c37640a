/*
 * Builds particle emitters (v5.c_2) that scatter tinted icon bitmaps across a view group.
 * loadTintedBitmaps draws each drawable once, tints it in every requested color with a SRC_IN
 * filter, and keeps both a full-size copy and a smaller copy of each tint. The two create methods
 * pass that list to a random picker, build bounds from the view's current size, and set the
 * emitter's tuning fields. The paint and canvas fields are reused for every tint, so an instance
 * carries mutable drawing state from one call to the next. Width and height are read when the
 * method is called, so the view group needs to be laid out first.
 */
package app.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.soltator.views.R;

import java.util.ArrayList;
import java.util.List;

public final class BackdropEmitterFactory {
    public Paint paint = new Paint();
    public android.graphics.Canvas canvas = new android.graphics.Canvas();

    public final v5.c_2 createWineEmitter(Context context, ViewGroup viewGroup, boolean lightColors) {
        RandomBitmapPicker randomBitmapPicker;
        // A zero width only logs a warning and does not stop the method, so the bounds below are
        // then built from a zero-sized view.
        if (viewGroup.getWidth() == 0) {
            Log.w("k0", "ViewGroup must be laid out before calling this method");
        }
        
        // There are 4 drawables and 4 colors, and each pair yields 2 bitmaps, so the list holds 32
        // entries. lightColors picks between the light palette and the backdrop palette.
        List<Bitmap> tintedBitmaps = loadTintedBitmaps(context, new Integer[]{R.drawable.ic_heart_fill_24, R.drawable.ic_grape_fill_24, R.drawable.ic_foryou_active_24dp, R.drawable.ic_bottle_fill_24}, lightColors ? new Integer[]{Integer.valueOf(R.color.grapevine_light), Integer.valueOf(R.color.ruby_light), Integer.valueOf(R.color.golden_light), Integer.valueOf(R.color.ruby)} : new Integer[]{Integer.valueOf(R.color.grapevine_backdrop), Integer.valueOf(R.color.ruby_backdrop), Integer.valueOf(R.color.golden_backdrop), Integer.valueOf(R.color.cash_backdrop)});
        RandomBitmapPicker bitmapPicker = new RandomBitmapPicker(tintedBitmaps, tintedBitmaps.size());
        // Takes the view's height and width as measured at this moment; a later resize does not
        // change these bounds.
        v5.d_2 emitterBounds = new v5.d_2(viewGroup.getHeight(), viewGroup.getWidth(), viewGroup.getHeight());
        // The light and backdrop branches set the same values except r. The light branch caps
        // height × 1.2 at 1000. For a height of 2000, the light branch gives -1000/1000 = -1.0 and
        // the other branch gives -2400/1000 = -2.4. For a height of 500, both give -0.6.
        if (lightColors) {
            randomBitmapPicker = bitmapPicker;
            v5.c_2 particleEmitter = new v5.c_2(context, randomBitmapPicker, emitterBounds, viewGroup);
            particleEmitter.j = 50;
            particleEmitter.k = 5000L;
            particleEmitter.l = 0.1f;
            particleEmitter.m = 10.0f;
            // Creates the shared g_2.a instance only on first use; every emitter built afterwards
            // reuses that same object.
            if (v5.g_2.a == null) {
                v5.g_2.a = new v5.f_2();
            }
            particleEmitter.n = v5.g_2.a;
            particleEmitter.t = 5.0E-4f;
            particleEmitter.u = 5.0E-5f;
            particleEmitter.p = 0.01f;
            particleEmitter.q = 0.005f;
            particleEmitter.r = (-((int) Math.min(viewGroup.getHeight() * 1.2d, 1000.0d))) / 1000.0f;
            particleEmitter.s = 0.15f;
            particleEmitter.v = 180;
            particleEmitter.w = 180;
            particleEmitter.x = 3.6E-4f;
            particleEmitter.y = 1.8E-4f;
            particleEmitter.z = 0.36f;
            particleEmitter.A = 0.03f;
            return particleEmitter;
        }
        randomBitmapPicker = bitmapPicker;
        v5.c_2 particleEmitter2 = new v5.c_2(context, randomBitmapPicker, emitterBounds, viewGroup);
        particleEmitter2.j = 50;
        particleEmitter2.k = 5000L;
        particleEmitter2.l = 0.1f;
        particleEmitter2.m = 10.0f;
        if (v5.g_2.a == null) {
            v5.g_2.a = new v5.f_2();
        }
        particleEmitter2.n = v5.g_2.a;
        particleEmitter2.t = 5.0E-4f;
        particleEmitter2.u = 5.0E-5f;
        particleEmitter2.p = 0.01f;
        particleEmitter2.q = 0.005f;
        // There is no 1000 cap here, so r keeps growing more negative with taller views.
        particleEmitter2.r = (-((int) (viewGroup.getHeight() * 1.2d))) / 1000.0f;
        particleEmitter2.s = 0.15f;
        particleEmitter2.v = 180;
        particleEmitter2.w = 180;
        particleEmitter2.x = 3.6E-4f;
        particleEmitter2.y = 1.8E-4f;
        particleEmitter2.z = 0.36f;
        particleEmitter2.A = 0.03f;
        return particleEmitter2;
    }

    public final List<Bitmap> loadTintedBitmaps(Context context, Integer[] drawableIds, Integer[] colorIds) {
        // The capacity covers one bitmap per drawable/color pair, but each pair adds two bitmaps,
        // so the list grows past it.
        ArrayList bitmaps = new ArrayList(drawableIds.length * colorIds.length);
        for (Integer drawableId : drawableIds) {
            int intValue = drawableId.intValue();
            Drawable drawable = ContextCompat.getDrawable(context, intValue);
            // Draws the drawable at its intrinsic pixel size into an ARGB_8888 bitmap, which every
            // tint of this drawable then uses as its source.
            Bitmap sourceBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(sourceBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            for (Integer colorId : colorIds) {
                // SRC_IN keeps the source's alpha and replaces its color, so each copy is a flat
                // silhouette in that color. The shared paint's filter is overwritten on each pass.
                this.paint.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(colorId.intValue()), PorterDuff.Mode.SRC_IN));
                Bitmap tintedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                // Points the shared canvas at the new bitmap, so the drawBitmap call below paints
                // into this tint only.
                this.canvas.setBitmap(tintedBitmap);
                this.canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, this.paint);
                bitmaps.add(tintedBitmap);
                // Adds a copy at 1/1.3 of the size, with the result truncated to int; for example,
                // a 63 px icon becomes 48 px (63 / 1.3 = 48.46).
                bitmaps.add(Bitmap.createScaledBitmap(tintedBitmap, (int) (tintedBitmap.getWidth() / 1.3d), (int) (tintedBitmap.getHeight() / 1.3d), false));
            }
            // The source is recycled only after every color has been drawn from it; the tinted
            // copies are separate bitmaps and remain usable.
            sourceBitmap.recycle();
        }
        return bitmaps;
    }
    /**
     * divisor scales the emitter's rates. With 1, j = 50, l = 0.1 and m = 10; with 2, j = 25, l =
     * 0.05 and m = 20. A divisor of 0 throws ArithmeticException at the integer division 50 /
     * divisor.
     */
    public final v5.c_2 createBadgeEmitter(Context context, ViewGroup viewGroup, int divisor) {
        if (viewGroup.getWidth() == 0) {
            Log.w("k0", "ViewGroup must be laid out before calling this method");
        }
        // There are 3 drawables and 6 colors, with 2 sizes each, giving 36 bitmaps.
        List<Bitmap> tintedBitmaps = loadTintedBitmaps(context, new Integer[]{R.drawable.particle_badge, R.drawable.particle_circle, R.drawable.particle_ribbon}, new Integer[]{R.color.redfruit, R.color.earthy, R.color.vegetal, R.color.citrus, R.color.blackfruit, R.color.tropical});
        RandomBitmapSource randomBitmapSource = new RandomBitmapSource(tintedBitmaps, tintedBitmaps.size());
        v5.d_2 emitterBounds = new v5.d_2(-50, viewGroup.getWidth(), -50);
        v5.c_2 particleEmitter = new v5.c_2(context, randomBitmapSource, emitterBounds, viewGroup);
        particleEmitter.j = 50 / divisor;
        particleEmitter.k = 2000L;
        particleEmitter.l = (100.0f / divisor) / 1000.0f;
        // m is always the reciprocal of l, so the two values move in opposite directions as the
        // divisor changes.
        particleEmitter.m = 1.0f / particleEmitter.l;
        if (v5.g_2.a == null) {
            v5.g_2.a = new v5.f_2();
        }
        particleEmitter.n = v5.g_2.a;
        particleEmitter.t = 1.0E-4f;
        particleEmitter.u = 5.0E-5f;
        particleEmitter.p = 0.01f;
        particleEmitter.q = 0.005f;
        particleEmitter.r = 0.8f;
        particleEmitter.s = 0.3f;
        particleEmitter.v = 180;
        particleEmitter.w = 180;
        particleEmitter.x = 3.6E-4f;
        particleEmitter.y = 1.8E-4f;
        particleEmitter.z = 0.36f;
        particleEmitter.A = 0.03f;
        return particleEmitter;
    }
}
