// Stands in for androidx.core's obfuscated Pair: a is the first value, b the second.
package t2;

public class b_2<F, S> extends androidx.core.util.Pair<F, S> {
    public final F a;
    public final S b;

    public b_2(F first, S second) {
        super(first, second);
        this.a = first;
        this.b = second;
    }
}
