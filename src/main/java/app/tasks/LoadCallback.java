package app.tasks;

/**
 * Receives the results of an operation or its failure.
 */
public interface LoadCallback {
    /**
     * Delivers the results.
     *
     * @param o varargs parameter holding the values to pass back.
     */
    public void deliverResult(Object... o);


    /**
     * Reports a failure.
     */
    public void onError();
}
