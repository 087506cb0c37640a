// Stand-in for Play Tasks' OnSuccessListener.
package n8;

public interface h_2<TResult> {
    void onSuccess(TResult result);
}
