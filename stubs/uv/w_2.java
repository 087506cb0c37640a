// Stand-in for OkHttp's HttpUrl under its obfuscated name, wrapping okhttp3.HttpUrl.
package uv;

import okhttp3.HttpUrl;

public final class w_2 {
    public final HttpUrl real;
    /** The host. */
    public final String e;
    /** The whole url as text. */
    public final String j;

    public w_2(HttpUrl real) {
        this.real = real;
        this.e = real.host();
        this.j = real.toString();
    }

    /** Parses a url. */
    public static w_2 g(String url) {
        return new w_2(HttpUrl.get(url));
    }

    /** A builder holding this url. */
    public a_2 h() {
        return new a_2(real.newBuilder());
    }

    /** The first value of a query parameter, or null. */
    public String k(String name) {
        return real.queryParameter(name);
    }

    public static final class a_2 {
        public final HttpUrl.Builder real;

        public a_2(HttpUrl.Builder real) {
            this.real = real;
        }

        /** Adds a query parameter. */
        public a_2 d(String name, String value) {
            real.addQueryParameter(name, value);
            return this;
        }

        /** addPathSegment */
        public a_2 b(String segment) {
            real.addPathSegment(segment);
            return this;
        }

        /** addPathSegments */
        public a_2 c(String segments) {
            real.addPathSegments(segments);
            return this;
        }

        public w_2 e() {
            return new w_2(real.build());
        }
    }
}
