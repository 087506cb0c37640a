// Stands in for Play Tasks' SuccessContinuation under its R8 name (g0_2 hands it to the real Task's onSuccessTask): turns a successful result into the next task.
package n8;

public interface k_2<TResult, TContinuationResult> {
    l_2<TContinuationResult> then(TResult result) throws Exception;
}
