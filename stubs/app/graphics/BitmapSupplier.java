// Stands in for the Confetti library's ConfettoGenerator under the name its callers use (handed on by v5.c_2).
package app.graphics;

import java.util.Random;

import app.graphics.results.BitmapResultBase;

public interface BitmapSupplier {
    BitmapResultBase create(Random random);
}
