// Stands in for Play services' Task under the name the app calls, handing each call on to the real com.google.android.gms.tasks.Task.
package app.tasks;

import com.google.android.gms.tasks.Task;

public final class TaskResult {
    private final Task<?> task;

    public TaskResult(Task<?> task) {
        this.task = task;
    }

    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    public Object getResult() {
        return task.getResult();
    }

    public Exception getException() {
        return task.getException();
    }

    /** addOnCompleteListener: the listener hears on the main thread once the task is done. */
    public TaskResult addCompletionListener(CompletionListener listener) {
        task.addOnCompleteListener(done -> listener.onComplete(this));
        return this;
    }
}
