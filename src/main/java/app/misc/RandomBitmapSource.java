/*
 * Each create call picks one bitmap uniformly at random from the first count list entries and
 * wraps it in a new BitmapResult.
 */
package app.misc;

import android.graphics.Bitmap;

import app.graphics.BitmapSupplier;
import app.graphics.results.BitmapResult;
import app.graphics.results.BitmapResultBase;

import java.util.List;
import java.util.Random;

public final class RandomBitmapSource implements BitmapSupplier {
    public final List bitmaps;
    public final int count;

    public RandomBitmapSource(List bitmaps, int count) {
        this.bitmaps = bitmaps;
        this.count = count;
    }

    @Override
    public final BitmapResultBase create(Random random) {
        // count must be at least 1 and no more than the list size, since nextInt(0) throws and a
        // larger count indexes past the end.
        return new BitmapResult((Bitmap) bitmaps.get(random.nextInt(count)));
    }
}
