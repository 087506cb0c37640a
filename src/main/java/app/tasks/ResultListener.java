package app.tasks;

/**
 * A listener which is notified of the result of an operation.
 */
public interface ResultListener {

    /** Called if the operation was unsuccessful. */
    void onError();

    /** Called if the operation was successful. */
    void onSuccess();

}
