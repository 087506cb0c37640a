// Stand-in for Play Tasks' SuccessContinuation: turns a successful result into the next task.
package n8;

public interface k_2<TResult, TContinuationResult> {
    l_2<TContinuationResult> then(TResult result) throws Exception;
}
