/*
 * Declares the write side of a stream, which takes values, an error or completion and returns
 * itself for chaining.
 */
package app.rx2;

public interface Emitter<T> {
    Emitter<T> setResult(T value);
    Emitter<T> error(Throwable th);
    Emitter<T> complete();
}
