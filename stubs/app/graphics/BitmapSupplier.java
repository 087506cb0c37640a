// Stand-in for a particle library's particle generator under the name its callers use (the library is not served).
package app.graphics;

import java.util.Random;

import app.graphics.results.BitmapResultBase;

public interface BitmapSupplier {
    BitmapResultBase create(Random random);
}
