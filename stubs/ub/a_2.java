// Stand-in for Firebase components' Deferred (not served): a value that a handler gets once its provider is there.
package ub;

public interface a_2<T> {
    /** Told once the provider is available. */
    interface a_3<T> {
        void g(b_2<T> provider);
    }
}
