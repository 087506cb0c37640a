package app.rx;

/**
 * Represents a predicate with two arguments.
 *
 * @param <T1> the first parameter type
 * @param <T2> the second parameter type
 */
public interface BiPredicate<T1, T2> {
    /**
     * Test the given input values and return a boolean.
     * @param t1 the first value
     * @param t2 the second value
     * @return true or false depending on the input values
     * @throws Exception on error
     */
    boolean test(T1 t1, T2 t2) throws Exception;
}
