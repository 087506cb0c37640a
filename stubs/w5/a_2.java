// Stand-in for a particle library's bitmap particle (the library is not served).
package w5;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class a_2 extends b_2 {
    public final Bitmap bitmap;

    public a_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, float x, float y, float rotation, int alpha) {
        paint.setAlpha(alpha);
        canvas.save();
        canvas.rotate(rotation, x, y);
        canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, paint);
        canvas.restore();
    }
}
