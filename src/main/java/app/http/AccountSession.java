package app.http;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import com.soltator.BaseApplication;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.UserRole;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.json.JsonHelper;
import app.locale.LocaleProvider;
import app.misc.FacebookPermissions;
import app.user.BackendUserStore;

import retrofit2.Retrofit;

import retrofit2.Response;

import okhttp3.Cache;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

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

    /** An HTTP client that other clients of outside services share, made by the first of them. */
    public OkHttpClient httpClient;
    /** The HTTP client that the backend's calls go through. */
    public OkHttpClient restClient;
    public final SoltatorGoRestInterface restInterface;
    public final SoltatorGoRestInterface goSoltatorRestInterface;

    AccountSession() {
        SharedPreferences prefs = CoreApplication.instance.getWineListPreferences();
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.cache(new Cache(new File(CoreApplication.instance.getCacheDir(), "http"), 10L * 1024 * 1024));
        client.addInterceptor(new OfflineCacheInterceptor(prefs, new HashSet<>(prefs.getStringSet("forced_cached", new HashSet<>()))));
        client.addInterceptor(new ClientCredentialsInterceptor());
        client.addInterceptor(new ErrorResponseInterceptor(false));
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(getApiUrl());
        builder.client(restClient = client.build());
        builder.addConverterFactory(new EnumConverterFactory());
        builder.addConverterFactory(GsonConverterFactory.create(JsonHelper.gson));
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        this.restInterface = builder.build().create(SoltatorGoRestInterface.class);
        this.goSoltatorRestInterface = restInterface;
    }

    public static synchronized AccountSession getInstance() {
        if (instance == null) {
            instance = new AccountSession();
        }
        return instance;
    }

    /**
     * The socket service of the user search, on the backend's client (it sends the signed-in
     * user's token, so each user found comes with the relationship to them), made for the screen
     * whose lifecycle it follows.
     */
    public SearchService createSearchClient(java.util.List<Long> userIds, androidx.lifecycle.LifecycleOwner owner) {
        ok.f_2.a_2 builder = new ok.f_2.a_2();
        builder.a = app.images.ImageVariationHelper.createCallFactory(restClient, new EndpointAction(getApiUrl().replaceFirst("^http", "ws") + "search", 25));
        builder.d.add(new wk.a_2.a_3());
        return builder.a().a(SearchService.class);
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

    public long getUserId() {
        return CoreApplication.getCurrentUserId();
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
    public static Response<OAuth> login(String email, String password) throws IOException {
        Response<OAuth> response = getInstance().restInterface
                .requestOAuthTokenLogin("password", email, password, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").execute();
        if (response.isSuccessful()) {
            storeToken(response.body());
        }
        return response;
    }

    static SharedPreferences prefs() {
        return CoreApplication.instance.getWineListPreferences();
    }

    /** The user's country, "us" until one is chosen. */
    public static String getCountryCode() {
        return prefs().getString("pref_key_country", "us");
    }

    public static String getCountry() {
        return getCountryCode();
    }

    /** The user's state, or null. */
    public static String getStateCode() {
        return prefs().getString("pref_key_state", null);
    }

    public static String stateCode() {
        return getStateCode();
    }

    /**
     * Keeps the token for the calls that follow and for the next start (BaseApplication reads it
     * back); a null token ends the session.
     */
    public static void storeToken(OAuth token) {
        currentOAuth = token == null ? new OAuth() : token;
        oauth = currentOAuth;
        current = currentOAuth;
        SharedPreferences.Editor editor = BaseApplication.getSupervolleyPreferences().edit();
        if (currentOAuth.getAccessToken() == null) {
            authHeaders.remove("Authorization");
            editor.remove("oauth_token").remove("refresh_token").remove("token_expires");
        } else {
            authHeaders.put("Authorization", "Bearer " + currentOAuth.getAccessToken());
            editor.putString("oauth_token", currentOAuth.getAccessToken()).putString("refresh_token", currentOAuth.getRefreshToken())
                    .putLong("token_expires", currentOAuth.getExpires());
        }
        editor.apply();
    }

    /**
     * Keeps the signed-in user's profile: the user store, the user's id, the email (under
     * "user_name", as the settings and sign-up screens keep and read it, and "prefs_email", which
     * support cases and the sign-in screen read), the names, and what the
     * profile and settings screens read besides (alias, bio, website, the address's country and
     * state, which the shop and the club read as the user's own).
     */
    public static void saveProfile(UserBackend user) {
        prefs().edit().putLong("userId", user.getId()).putString("user_name", user.email).putString("prefs_email", user.email)
                .putString("pref_key_first_name", user.first_name).putString("pref_key_last_name", user.last_name).apply();
        FacebookPermissions.update(user);
        BackendUserStore.saveUser(user);
    }

    /** Keeps a user the backend has just created. */
    public static void saveUser(UserBackend user) {
        saveProfile(user);
    }

    /** The signed-in user's email, or null. */
    public static String getEmail() {
        UserBackend user = BackendUserStore.getCurrentUser();
        return user == null ? null : user.email;
    }

    /** Ends the session: the token, the stored user and the user's id. */
    public static void logout() {
        storeToken(null);
        BackendUserStore.saveUser(null);
        prefs().edit().remove("userId").remove("user_name").apply();
    }

    static boolean hasRole(UserRole.Role role) {
        return prefs().getStringSet("prefs_user_roles", new HashSet<>()).contains(role.name());
    }

    /** Whether the user tests the app before its release (the BETA role). */
    public static boolean isTestUser() {
        return hasRole(UserRole.Role.BETA);
    }

    /** Whether the user is neither an employee nor an admin. */
    public static boolean isNotInternalUser() {
        return !hasRole(UserRole.Role.EMPLOYEE) && !hasRole(UserRole.Role.ADMIN);
    }

    /** Sends the device's push token to the backend with the user's settings. */
    public static void registerPushToken(String token) {
        prefs().edit().putString("push_token", token).apply();
        com.google.gson.JsonObject settings = new com.google.gson.JsonObject();
        settings.addProperty("push_token", token);
        getInstance().restInterface.updateUserSettings(CoreApplication.getCurrentUserId(), settings).enqueue(new app.callbacks.EmptyCallback<>());
    }

    /** Checks an email address: well formed and not the one it replaces. */
    public static EmailCheck checkEmail(String email, String previousEmail) {
        return new EmailCheck(email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches() && !email.equals(previousEmail));
    }

    /** The outcome of checkEmail. */
    public static final class EmailCheck {
        final boolean valid;

        EmailCheck(boolean valid) {
            this.valid = valid;
        }

        public boolean isValid() {
            return valid;
        }
    }
}
