// Stand-in for Twitter Kit's Result under its obfuscated name: a is the data a Twitter request returned.
package d1;

public class c_2<T> {
    public final T a;

    public c_2(T data) {
        this.a = data;
    }
}
