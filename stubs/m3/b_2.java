// Stands in for androidx.palette's Palette under its R8 name, handing on to androidx.palette.graphics.Palette.
package m3;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    /** The swatch of each target, as the real palette picked it. */
    public final Map<c_2, d_2> c = new HashMap<>();

    b_2(Palette palette) {
        for (c_2 target : new c_2[]{c_2.d, c_2.f}) {
            Palette.Swatch swatch = palette.getSwatchForTarget(target.target);
            if (swatch != null) {
                c.put(target, new d_2(swatch.getRgb()));
            }
        }
    }

    /** Palette.Swatch: one colour of the bitmap. */
    public static final class d_2 {
        /** The colour. */
        public final int d;

        d_2(int rgb) {
            this.d = rgb;
        }
    }

    /** Palette.Builder: builds the palette of a bitmap. */
    public static final class b_3 {
        private final Palette.Builder builder;

        public b_3(Bitmap bitmap) {
            this.builder = Palette.from(bitmap);
        }

        public b_2 a() {
            return new b_2(builder.generate());
        }
    }
}
