// Stands in for Firebase components' Event under its obfuscated name: a published payload.
package qb;

public class a_2<T> {
    public final T b;

    public a_2(T payload) {
        this.b = payload;
    }
}
