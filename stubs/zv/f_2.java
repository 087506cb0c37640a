// Stand-in for OkHttp's RealInterceptorChain under its obfuscated name, wrapping an okhttp3 chain.
package zv;

import java.io.IOException;

import okhttp3.Interceptor;
import uv.c0;
import uv.g0_2;
import uv.x_2;

public final class f_2 implements x_2.a_2 {
    public final Interceptor.Chain real;
    /** The request of this chain. */
    public final c0 f;

    public f_2(Interceptor.Chain real) {
        this.real = real;
        this.f = new c0(real.request());
    }

    /** Proceeds with the given request. */
    public g0_2 c(c0 request) throws IOException {
        return new g0_2(real.proceed(request.real));
    }

    /** An okhttp3 interceptor that runs the given one. */
    public static Interceptor of(x_2 interceptor) {
        return chain -> interceptor.a(new f_2(chain)).real;
    }
}
