// Stand-in for Play Tasks' OnCompleteListener.
package n8;

public interface f_2<TResult> {
    void onComplete(l_2<TResult> task);
}
