// Stand-in for Retrofit under its obfuscated name, building a retrofit2.Retrofit whose calls are the app's network.ApiCall.
package j10;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import uv.a0_2;
import uv.f0_2;
import uv.h0_2;

public final class z_2 {
    public final Retrofit real;

    public z_2(Retrofit real) {
        this.real = real;
    }

    /** Creates the implementation of a service interface. */
    public <T> T b(Class<T> service) {
        return real.create(service);
    }

    public static final class b_2 {
        /** Converter factories, asked in order. */
        public final List<Converter.Factory> d = new ArrayList<>();
        /** The HTTP client. */
        public a0_2 b;
        public String baseUrl;

        /** Sets the base url. */
        public b_2 a(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public z_2 b() {
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl)
                    .callbackExecutor(mainThread())
                    .addCallAdapterFactory(new network.ApiCallAdapterFactory())
                    .addConverterFactory(new WrapperConverters());
            if (b != null) {
                builder.client(b.real);
            }
            for (Converter.Factory factory : d) {
                builder.addConverterFactory(factory);
            }
            return new z_2(builder.build());
        }
    }

    /** Runs callbacks on the main thread, as Android's Retrofit does. */
    static Executor mainThread() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }

    /** Converts the obfuscated OkHttp body types to and from okhttp3's. */
    static final class WrapperConverters extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return type == h0_2.class ? body -> new h0_2(ResponseBody.create(body.bytes(), body.contentType())) : null;
        }

        @Override
        public Converter<?, okhttp3.RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, Retrofit retrofit) {
            return type == f0_2.class ? (Converter<f0_2, okhttp3.RequestBody>) body -> body.real : null;
        }
    }
}
