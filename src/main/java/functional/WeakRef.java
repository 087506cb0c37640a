/*
 * Helpers over a weak reference, where each check reads get() only once. ifAlive passes the
 * consumer a strong local copy that cannot be collected during the call. clearIfReferent compares
 * with ==, so it clears only for the same instance, not for an equal one.
 */
package functional;

import java.lang.ref.WeakReference;

public class WeakRef<T> extends WeakReference<T> {
    public final boolean isSameReferent(T t) {
        return t == get();
    }

    public final boolean isAlive() {
        return get() != null;
    }

    @Override
    public final T get() {
        return super.get();
    }

    public final void ifAlive(Consumer2<? super T> consumer2) {
        T t = get();
        if (t != null) {
            consumer2.accept(t);
        }
    }

    public WeakRef(T t) {
        super(t);
    }

    public final void clearIfReferent(T t) {
        if (isSameReferent(t)) {
            clear();
        }
    }
}
