// Stand-in for Play Core's OnCompleteListener (Play Core is not served), under the name the app calls.
package app.tasks;

public interface CompletionListener {
    void onComplete(TaskResult task);
}
