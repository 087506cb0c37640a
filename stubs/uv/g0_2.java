// Stand-in for OkHttp's Response under its obfuscated name, wrapping okhttp3.Response.
package uv;

import okhttp3.Response;

public final class g0_2 {
    public final Response real;
    /** The status code. */
    public final int x;
    public final int code;
    /** The status message. */
    public final String q;
    /** The body, or null. */
    public final h0_2 K1;

    public g0_2(Response real) {
        this.real = real;
        this.x = real.code();
        this.code = x;
        this.q = real.message();
        this.K1 = real.body() == null ? null : new h0_2(real.body());
    }

    public int code() {
        return x;
    }

    /** Whether the code is in 200..299. */
    public boolean i() {
        return real.isSuccessful();
    }

    public static final class a_2 {
        public final Response.Builder real;
        /** The body of the response to build. */
        public h0_2 g;

        public a_2(g0_2 response) {
            this.real = response.real.newBuilder();
            this.g = response.K1;
        }

        public g0_2 a() {
            if (g != null) {
                real.body(g.real);
            }
            return new g0_2(real.build());
        }
    }
}
