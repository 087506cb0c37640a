// Stand-in for Twitter Kit's OAuth signing interceptor (Twitter Kit is not served): sends each request with the session's token.
package app.authnet;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    public final el.f_2 session;
    public final TwitterAuthConfig authConfig;

    public AuthInterceptor(el.f_2 session, TwitterAuthConfig authConfig) {
        this.session = session;
        this.authConfig = authConfig;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Authorization", "OAuth oauth_token=\"" + session.a() + "\"").build());
    }
}
