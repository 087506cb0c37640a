// Stands in for Play Tasks' OnCompleteListener under its R8 name (g0_2 hands it to the real Task's addOnCompleteListener).
package n8;

public interface f_2<TResult> {
    void onComplete(l_2<TResult> task);
}
