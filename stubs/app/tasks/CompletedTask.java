// Stand-in for Play services' Task (under the name the app calls): a finished piece of work and its result or failure.
package app.tasks;

public final class CompletedTask<T> {
    private final T result;
    private final Exception failure;

    private CompletedTask(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> CompletedTask<T> forResult(T result) {
        return new CompletedTask<>(result, null);
    }

    public static <T> CompletedTask<T> forFailure(Exception failure) {
        return new CompletedTask<>(null, failure);
    }

    /** The result; a failure of the given type is thrown as such. */
    public <X extends Throwable> T getResult(Class<X> failureType) throws X {
        if (failure != null) {
            if (failureType.isInstance(failure)) {
                throw failureType.cast(failure);
            }
            throw new IllegalStateException(failure);
        }
        return result;
    }

    /** The task is finished already, so the listener hears at once. */
    public CompletedTask<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
