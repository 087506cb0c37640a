package app.rx;

/**
 * Represents an operation that accepts a single input argument and returns no
 * result. Unlike most other functional interfaces, {@code Consumer2} is expected
 * to operate via side-effects.
 *
 * @param <T> the type of the input to the operation
 */

public interface Consumer2<T> {

    /**
     * Performs this operation on the given argument.
     *
     * @param  t the input argument
     */
    void accept(T t) throws Exception;
}
