// Stands in for the Confetti library's Confetto under the name its callers use (handed on by v5.c_2).
package app.graphics.results;

import com.github.jinatonic.confetti.confetto.Confetto;

public abstract class BitmapResultBase extends w5.b_2 {
    protected BitmapResultBase(Confetto confetto) {
        super(confetto);
    }
}
