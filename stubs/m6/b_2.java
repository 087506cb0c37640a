// Stand-in for datatransport's SynchronizationGuard under its obfuscated name: a_2 is the work run under the guard.
package m6;

public final class b_2 {
    public interface a_2 {
        Object d();
    }

    /** Runs the work while holding the guard. */
    public synchronized Object a(a_2 criticalSection) {
        return criticalSection.d();
    }
}
