/*
 * Minimal holder of a value that may be null, where ifPresent calls the consumer only when the
 * value is non-null.
 */
package functional;

public final class Optional<T> {
    /**
     * A shared raw instance holding null, so ifPresent on it never calls its consumer.
     */
    public static final Optional EMPTY = new Optional(null);
    public final T value;

    public Optional(T value) {
        this.value = value;
    }

    public final void ifPresent(Consumer2<? super T> consumer2) {
        T t = this.value;
        if (t != null) {
            consumer2.accept(t);
        }
    }
}
