// Stands in for Play Tasks' Continuation under its R8 name (g0_2 hands it to the real Task's continueWithTask): turns a finished task into the next result.
package n8;

public interface c_2<TResult, TContinuationResult> {
    TContinuationResult then(l_2<TResult> task) throws Exception;
}
