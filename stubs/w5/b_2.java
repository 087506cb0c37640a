// Stand-in for a particle library's particle (the library is not served): drawn at its place, turned and faded.
package w5;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class b_2 {
    /** Draws the particle centred on x, y, turned by rotation degrees, with alpha 0..255. */
    public abstract void draw(Canvas canvas, Paint paint, float x, float y, float rotation, int alpha);
}
