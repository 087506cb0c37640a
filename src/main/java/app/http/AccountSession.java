package app.http;

import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.json.JsonHelper;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The session with the backend: the OAuth token the user is signed in with, and the REST
 * interface that Retrofit builds on the "backend.url" setting, sending that token with each call.
 */
public final class AccountSession {
    /** The signed-in user's OAuth token, or null. */
    public static OAuth currentOAuth;

    private static AccountSession instance;

    private SoltatorGoRestInterface restInterface;

    public static synchronized AccountSession getInstance() {
        if (instance == null) {
            instance = new AccountSession();
        }
        return instance;
    }

    public synchronized SoltatorGoRestInterface getRestInterface() {
        if (restInterface == null) {
            uv.a0_2.a_2 client = new uv.a0_2.a_2();
            client.real.addInterceptor(chain -> {
                okhttp3.Request request = chain.request();
                OAuth oauth = currentOAuth;
                if (oauth != null && oauth.getAccessToken() != null) {
                    request = request.newBuilder().header("Authorization", "Bearer " + oauth.getAccessToken()).build();
                }
                return chain.proceed(request);
            });
            j10.z_2.b_2 retrofit = new j10.z_2.b_2().a(JsonHelper.getBaseUrl() + "/");
            retrofit.b = new uv.a0_2(client);
            retrofit.d.add(new EnumConverterFactory());
            retrofit.d.add(GsonConverterFactory.create(JsonHelper.INSTANCE));
            restInterface = retrofit.b().b(SoltatorGoRestInterface.class);
        }
        return restInterface;
    }
}
