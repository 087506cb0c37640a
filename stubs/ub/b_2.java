// Stand-in for Firebase components' Provider (not served).
package ub;

public interface b_2<T> {
    T get();
}
