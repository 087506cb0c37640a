// Stands in for Play Tasks' TaskCompletionSource under its R8 name: a is its task, whose real TaskCompletionSource c and d complete (trySetException, trySetResult).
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
