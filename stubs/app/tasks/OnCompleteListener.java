// Stands in for Play services' OnCompleteListener under the name the app calls (CompletedTask hands it to the real Task's addOnCompleteListener).
package app.tasks;

public interface OnCompleteListener<T> {
    void onComplete(CompletedTask<T> task);
}
