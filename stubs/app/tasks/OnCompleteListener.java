// Stand-in for Play services' OnCompleteListener (under the name the app calls).
package app.tasks;

public interface OnCompleteListener<T> {
    void onComplete(CompletedTask<T> task);
}
