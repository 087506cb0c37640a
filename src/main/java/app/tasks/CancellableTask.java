package app.tasks;

import java.io.IOException;

/**
 * Represents a task which can be cancelled.
 */
public interface CancellableTask {
    /**
     * Executes the task.
     *
     * @param listener a listener to be notified of the result of the operation.
     * @throws java.io.IOException if an I/O error occurs
     */
    public void execute(ResultListener listener) throws IOException;

    void cancel();

    /**
     * Lifecycle hooks; the interface itself fixes no call order and no progress range.
     */
    void start();

    void setProgress(int progress);

    void finish();
}
