// Stand-in for Google's transport runtime SynchronizationGuard (not served): runs a critical section under the store's lock.
package m6;

public interface b_2 {
    <T> T a(a_2<T> section);

    /** A critical section: d() runs it. */
    interface a_2<T> {
        T d();
    }
}
