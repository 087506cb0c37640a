// Stand-in for OkHttp's OkHttpClient under its obfuscated name, wrapping okhttp3.OkHttpClient.
package uv;

import okhttp3.OkHttpClient;

public final class a0_2 {
    public final OkHttpClient real;

    public a0_2(a_2 builder) {
        this.real = builder.real.build();
    }

    public static final class a_2 {
        public final OkHttpClient.Builder real = new OkHttpClient.Builder();

        /** Adds an application interceptor. */
        public a_2 a(x_2 interceptor) {
            real.addInterceptor(zv.f_2.of(interceptor));
            return this;
        }
    }
}
