// Stand-in for Play Tasks' TaskCompletionSource: the producer's side of a task.
package n8;

public final class m_2<TResult> {
    public final g0_2<TResult> a = new g0_2<>();

    public void c(Exception exception) {
        a.setException(exception);
    }

    public void d(TResult result) {
        a.setResult(result);
    }
}
