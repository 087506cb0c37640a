// Stand-in for Retrofit's Call under its obfuscated name; the app's network.ApiCall implements it.
package j10;

import java.io.IOException;

public interface b_2<T> {
    /** Sends the request; the callback runs on the main thread. */
    void q0(d_2<T> callback);

    /** Sends the request and waits for the response. */
    y_2<T> d() throws IOException;
}
