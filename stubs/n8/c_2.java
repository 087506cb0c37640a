// Stand-in for Play Tasks' Continuation: turns a finished task into the next result.
package n8;

public interface c_2<TResult, TContinuationResult> {
    TContinuationResult then(l_2<TResult> task) throws Exception;
}
