// Stand-in for androidx.palette's Palette (palette is not served): the colours of a bitmap, grouped, with a swatch picked for each target.
package m3;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    /** The swatch of each target. */
    public final Map<c_2, d_2> c = new HashMap<>();

    b_2(Map<Integer, Integer> population) {
        for (c_2 target : new c_2[]{c_2.d, c_2.f}) {
            d_2 best = null;
            float bestScore = -1f;
            int total = 0;
            for (int count : population.values()) {
                total += count;
            }
            for (Map.Entry<Integer, Integer> entry : population.entrySet()) {
                float[] hsl = hsl(entry.getKey());
                float score = (1f - Math.abs(hsl[1] - target.saturation)) * 3f
                        + (1f - Math.abs(hsl[2] - target.lightness)) * 6.5f
                        + (float) entry.getValue() / Math.max(1, total);
                if (score > bestScore) {
                    bestScore = score;
                    best = new d_2(entry.getKey(), entry.getValue());
                }
            }
            if (best != null) {
                c.put(target, best);
            }
        }
    }

    private static float[] hsl(int rgb) {
        float r = Color.red(rgb) / 255f;
        float g = Color.green(rgb) / 255f;
        float b = Color.blue(rgb) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float lightness = (max + min) / 2f;
        float saturation = max == min ? 0f : (max - min) / (1f - Math.abs(2f * lightness - 1f));
        return new float[]{0f, saturation, lightness};
    }

    /** A colour of the bitmap and how many pixels have it. */
    public static final class d_2 {
        /** The colour. */
        public final int d;
        public final int population;

        d_2(int rgb, int population) {
            this.d = rgb;
            this.population = population;
        }
    }

    /** Builds the palette of a bitmap. */
    public static final class b_3 {
        private final Bitmap bitmap;

        public b_3(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** Groups the pixels into colours of 4 bits a channel, sampling at most about 100 by 100. */
        public b_2 a() {
            Map<Integer, Integer> population = new HashMap<>();
            int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 100);
            for (int y = 0; y < bitmap.getHeight(); y += step) {
                for (int x = 0; x < bitmap.getWidth(); x += step) {
                    int pixel = bitmap.getPixel(x, y);
                    if (Color.alpha(pixel) < 128) {
                        continue;
                    }
                    int color = Color.rgb(Color.red(pixel) & 0xf0 | 0x08, Color.green(pixel) & 0xf0 | 0x08, Color.blue(pixel) & 0xf0 | 0x08);
                    population.merge(color, 1, Integer::sum);
                }
            }
            return new b_2(population);
        }
    }
}
