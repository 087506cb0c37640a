// Stand-in for a particle library's bitmap particle under the name its callers use (the library is not served).
package app.graphics.results;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class BitmapResult extends BitmapResultBase {
    private final w5.a_2 particle;

    public BitmapResult(Bitmap bitmap) {
        this.particle = new w5.a_2(bitmap);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, float x, float y, float rotation, int alpha) {
        particle.draw(canvas, paint, x, y, rotation, alpha);
    }
}
