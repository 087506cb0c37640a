// Stand-in for OkHttp's Request under its obfuscated name, wrapping okhttp3.Request.
package uv;

import okhttp3.Request;

public final class c0 {
    public final Request real;
    /** The url. */
    public final w_2 b;
    /** The method, such as GET. */
    public final String c;
    /** The body, or null. */
    public final f0_2 e;

    public c0(Request real) {
        this.real = real;
        this.b = new w_2(real.url());
        this.c = real.method();
        this.e = real.body() == null ? null : new f0_2(real.body());
    }

    public static final class a_2 {
        public final Request.Builder real;
        /** The url of the request to build. */
        public w_2 a;

        public a_2() {
            this.real = new Request.Builder();
        }

        public a_2(c0 request) {
            this.real = request.real.newBuilder();
            this.a = request.b;
        }

        /** Adds a header. */
        public a_2 a(String name, String value) {
            real.addHeader(name, value);
            return this;
        }

        /** Sets a POST body. */
        public a_2 f(f0_2 body) {
            real.post(body.real);
            return this;
        }

        /** Sets the url from its text. */
        public a_2 h(String url) {
            this.a = w_2.g(url);
            return this;
        }

        public c0 b() {
            if (a != null) {
                real.url(a.real);
            }
            return new c0(real.build());
        }
    }
}
