// Stand-in for Retrofit's Response under its obfuscated name, built from a retrofit2.Response.
package j10;

import uv.g0_2;
import uv.h0_2;

public class y_2<T> {
    /** The raw HTTP response. */
    public final g0_2 a;
    /** The parsed body of a successful response, or null. */
    public final T b;
    /** The body of an error response, or null. */
    public final h0_2 c;

    public y_2(retrofit2.Response<T> response) {
        this.a = new g0_2(response.raw());
        this.b = response.body();
        this.c = response.errorBody() == null ? null : new h0_2(response.errorBody());
    }

    /** Whether the code is in 200..299. */
    public boolean a() {
        return a.i();
    }
}
