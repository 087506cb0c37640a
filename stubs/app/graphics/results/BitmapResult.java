// Stands in for the Confetti library's BitmapConfetto under the name its callers use, handing on to com.github.jinatonic.confetti.
package app.graphics.results;

import android.graphics.Bitmap;

import com.github.jinatonic.confetti.confetto.BitmapConfetto;

public final class BitmapResult extends BitmapResultBase {
    public BitmapResult(Bitmap bitmap) {
        super(new BitmapConfetto(bitmap));
    }
}
