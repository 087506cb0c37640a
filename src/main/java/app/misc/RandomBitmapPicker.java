/*
 * Implements e_2 by returning an a_2 around one bitmap drawn uniformly from the first count
 * entries of the list.
 */
package app.misc;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Random;

import v5.e_2;
import w5.a_2;
import w5.b_2;

public final class RandomBitmapPicker implements e_2 {
    public final List<Bitmap> bitmaps;
    public final int count;

    public RandomBitmapPicker(List<Bitmap> list, int i) {
        this.bitmaps = list;
        this.count = i;
    }

    @Override
    public final b_2 a(Random random) {
        // count must be positive and at most the list size.
        return new a_2(this.bitmaps.get(random.nextInt(this.count)));
    }
}
