// Stand-in for javax.inject's Provider under the name the code uses: get() hands out an instance.
package xt;

public interface a_2<T> {
    T get();
}
