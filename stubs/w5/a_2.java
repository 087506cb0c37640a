// Stands in for the Confetti library's BitmapConfetto under its R8 name, handing on to com.github.jinatonic.confetti.
package w5;

import android.graphics.Bitmap;

import com.github.jinatonic.confetti.confetto.BitmapConfetto;

public class a_2 extends b_2 {
    public a_2(Bitmap bitmap) {
        super(new BitmapConfetto(bitmap));
    }
}
