// Stands in for Firebase components' EventHandler under its obfuscated name: told of each published event.
package qb;

public interface b_2<T> {
    void a(a_2<T> event);
}
