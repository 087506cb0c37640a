// Stands in for Play services' OnCompleteListener under the name the app calls (TaskResult hands it on to the real Task).
package app.tasks;

public interface CompletionListener {
    void onComplete(TaskResult task);
}
