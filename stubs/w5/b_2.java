// Stands in for the Confetti library's Confetto under its R8 name: holds the library's confetto that v5.c_2 hands on.
package w5;

import com.github.jinatonic.confetti.confetto.Confetto;

public abstract class b_2 {
    public final Confetto confetto;

    protected b_2(Confetto confetto) {
        this.confetto = confetto;
    }
}
