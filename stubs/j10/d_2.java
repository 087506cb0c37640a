// Stand-in for Retrofit's Callback under its obfuscated name.
package j10;

public interface d_2<T> {
    /** An HTTP response arrived, successful or not. */
    void d(b_2<T> call, y_2<T> response);

    /** The request failed before a response arrived. */
    void b(b_2<T> call, Throwable t);
}
