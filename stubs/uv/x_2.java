// Stand-in for OkHttp's Interceptor under its obfuscated name; uv.a0_2.a_2 hands it to okhttp3.
package uv;

import java.io.IOException;

public interface x_2 {
    /** Intercepts one call: reads the request from the chain and returns the response. */
    g0_2 a(a_2 chain) throws IOException;

    /** The interceptor chain; the real one is zv.f_2. */
    interface a_2 {
    }
}
