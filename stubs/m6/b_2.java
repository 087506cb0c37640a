// Stand-in for datatransport's SynchronizationGuard under its obfuscated name: a_2 is the work run under the guard, which the app's own copies of the library's code implement (the served runtime's only guard is its internal SQLiteEventStore, which no public member hands out).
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
