// Stand-in for Play Core's Task (Play Core is not served), under the name the app calls: a finished piece of work and its result or failure.
package app.tasks;

public final class TaskResult {
    private final Object result;
    private final Exception exception;

    private TaskResult(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static TaskResult forResult(Object result) {
        return new TaskResult(result, null);
    }

    public static TaskResult forException(Exception exception) {
        return new TaskResult(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /** The task is finished already, so the listener hears at once. */
    public TaskResult addCompletionListener(CompletionListener listener) {
        listener.onComplete(this);
        return this;
    }
}
