/*
 * Single-method mapping from an input of one type to a result of another.
 */
package functional;

public interface Function2<T, S> {

    S apply(T input);
}
