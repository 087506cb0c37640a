package app.http;

import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.json.JsonHelper;
import app.locale.LocaleProvider;

import j10.z_2;

import network.ApiResponse;

import retrofit2.converter.gson.GsonConverterFactory;

import uv.a0_2;

/**
 * The session with the backend: the OAuth token the user is signed in with, and the REST
 * interface that Retrofit builds on JsonHelper.getBaseUrl() with the interceptors of this package,
 * sending the token with each call.
 */
public final class AccountSession {
    public static AccountSession instance;
    /** The signed-in user's token; the three names hold the same token. */
    public static OAuth currentOAuth = new OAuth();
    public static OAuth oauth = currentOAuth;
    public static OAuth current = currentOAuth;
    /** Headers that each backend request carries. */
    public static final Map<String, String> authHeaders = new ConcurrentHashMap<>();
    /** The languages the backend answers in. */
    public static final List<String> supportedLanguages = Arrays.asList("en", "de", "fr", "it", "es", "pt", "nl", "sv", "da");

    public final SoltatorGoRestInterface restInterface;
    public final SoltatorGoRestInterface goSoltatorRestInterface;

    AccountSession() {
        a0_2.a_2 client = new a0_2.a_2();
        client.a(new ClientCredentialsInterceptor());
        client.real.addInterceptor(chain -> {
            okhttp3.Request.Builder request = chain.request().newBuilder();
            authHeaders.forEach(request::header);
            return chain.proceed(request.build());
        });
        z_2.b_2 builder = new z_2.b_2();
        builder.a(getApiUrl());
        builder.b = new a0_2(client);
        builder.d.add(new EnumConverterFactory());
        builder.d.add(GsonConverterFactory.create(JsonHelper.gson));
        this.restInterface = builder.b().b(SoltatorGoRestInterface.class);
        this.goSoltatorRestInterface = restInterface;
    }

    public static synchronized AccountSession getInstance() {
        if (instance == null) {
            instance = new AccountSession();
        }
        return instance;
    }

    public SoltatorGoRestInterface getRestInterface() {
        return restInterface;
    }

    public SoltatorGoRestInterface getApi() {
        return restInterface;
    }

    public SoltatorGoRestInterface getApiService() {
        return restInterface;
    }

    public SoltatorGoRestInterface api() {
        return restInterface;
    }

    /** The backend's base url, with its closing slash. */
    public static String getApiUrl() {
        return JsonHelper.getBaseUrl() + "/";
    }

    /** The key the backend gives this app: the "backend.key" setting. */
    public static String getApiKey() {
        return System.getProperty("backend.key", "");
    }

    public static Locale getLocale() {
        return LocaleProvider.getInstance().getLocale();
    }

    public static String getLanguage() {
        return getLocale().getLanguage();
    }

    /** Whether a user is signed in with a token. */
    public static boolean isLoggedIn() {
        return currentOAuth.getAccessToken() != null;
    }

    /** Signs in with an email and password and keeps the token the backend answers with. */
    public static ApiResponse<OAuth> login(String email, String password) throws IOException {
        ApiResponse<OAuth> response = getInstance().restInterface
                .requestOAuthTokenLogin("password", email, password, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").execute();
        if (response.isSuccessful()) {
            storeToken(response.body);
        }
        return response;
    }

    /** Keeps the token for the calls that follow; a null token ends the session. */
    public static void storeToken(OAuth token) {
        currentOAuth = token == null ? new OAuth() : token;
        oauth = currentOAuth;
        current = currentOAuth;
        if (currentOAuth.getAccessToken() == null) {
            authHeaders.remove("Authorization");
        } else {
            authHeaders.put("Authorization", "Bearer " + currentOAuth.getAccessToken());
        }
    }
}
