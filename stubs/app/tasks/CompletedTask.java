// Stands in for Play services' Task under the name the app calls (Google Pay's ready check), handing on to com.google.android.gms.tasks.Task.
package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class CompletedTask<T> {
    /** The real task. */
    public final Task<T> task;

    private CompletedTask(Task<T> task) {
        this.task = task;
    }

    public static <T> CompletedTask<T> forResult(T result) {
        return new CompletedTask<>(Tasks.forResult(result));
    }

    public static <T> CompletedTask<T> forFailure(Exception failure) {
        return new CompletedTask<>(Tasks.forException(failure));
    }

    /** The result; a failure of the given type is thrown as such. */
    public <X extends Throwable> T getResult(Class<X> failureType) throws X {
        return task.getResult(failureType);
    }

    /** Tells the listener on the main thread once the task is complete. */
    public CompletedTask<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        task.addOnCompleteListener(completed -> listener.onComplete(this));
        return this;
    }
}
