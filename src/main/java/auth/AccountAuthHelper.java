package auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;

import app.checkout.state.ErrorMessageState;
import app.checkout.state.LoginSuccessEvent;
import app.checkout.state.NamedStrings;
import app.checkout.state.ResponseBox;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import retrofit2.Response;
import soltator.web.app.R;
import org.greenrobot.eventbus.EventBus;

/**
 * Signs in with an email and a password. The outcome goes to the screens through the event bus:
 * LoginSuccessEvent once the token and the user are kept (with the token signed in before, whose data a
 * merge takes), ErrorMessageState with the backend's answer when it refuses, NamedStrings when the backend
 * can't be reached; a sign-in again posts both failures as a ResponseBox (without an answer when unreachable),
 * as its screens hear them.
 */
public final class AccountAuthHelper {
    public static final String TAG = "AccountAuthHelper";

    private AccountAuthHelper() {
    }

    /** Signs in off the main thread; the tracker is the calling screen's and records nothing here. */
    public static void loginInBackground(final String email, final String password, final Object tracker) {
        new Thread(() -> signIn(email, password, true, false)).start();
    }

    /** Signs in again off the main thread, as the user who was signed in or another. */
    public static void reloginWithEmail(final String email, final String password) {
        new Thread(() -> signIn(email, password, true, true)).start();
    }

    /**
     * Signs in on the calling thread: keeps the token, the user and the email. With postEvents the
     * outcome is posted; returns whether the sign-in succeeded.
     */
    public static boolean signIn(String email, String password, boolean postEvents, Object tracker) {
        return signIn(email, password, postEvents, false);
    }

    private static boolean signIn(String email, String password, boolean postEvents, boolean again) {
        String previousToken = AccountSession.currentOAuth.getAccessToken();
        try {
            Response<OAuth> response = AccountSession.login(email, password);
            if (!response.isSuccessful()) {
                if (postEvents && again) {
                    post(new ResponseBox(response));
                } else if (postEvents) {
                    ErrorMessageState event = new ErrorMessageState(String.valueOf(response.code()));
                    event.response = response;
                    post(event);
                }
                return false;
            }
            Response<UserBackend> user = AccountSession.getInstance().getRestInterface().getUser(null).execute();
            if (user.isSuccessful() && user.body() != null) {
                AccountSession.saveProfile(user.body());
            }
            // the account signed in with (its email kept by saveProfile) is a registered one, as after a registration or a magic link
            CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile_modified", true).apply();
            // the shop of the user's country, or top lists where none sells, as registration asks for them;
            // kept before the home opens, which builds its first tab from them
            Response<MarketSettings> market = AccountSession.getInstance().getRestInterface().getMarketSettings(AccountSession.getCountryCode()).execute();
            if (market.isSuccessful() && market.body() != null) {
                AppDatabaseHelper.getDaoSession().getMarketSettingsDao().insertOrReplace(market.body());
            }
            if (postEvents) {
                LoginSuccessEvent event = new LoginSuccessEvent();
                event.token = previousToken;
                post(event);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "IOException", e);
            if (postEvents && again) {
                post(new ResponseBox(null));
            } else if (postEvents) {
                post(new NamedStrings(CoreApplication.instance.getString(R.string.unable_to_login_try_again_when_you_are_online), email));
            }
            return false;
        }
    }

    /**
     * Hands the outcome to the main thread, as a network library's callback arrives there: a screen that
     * started the sign-in in onCreate has registered with the event bus by then.
     */
    private static void post(Object event) {
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(event));
    }

    /**
     * Asks for a token for the email and password without keeping it (the caller decides which
     * account stays); null when the backend can't be reached.
     */
    public static Response<OAuth> requestPasswordToken(String email, String password) {
        try {
            return AccountSession.getInstance().getRestInterface()
                    .requestOAuthTokenLogin("password", email, password, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").execute();
        } catch (IOException e) {
            Log.e(TAG, "IOException", e);
            return null;
        }
    }

    /** The message to show for a refused sign-in. */
    public static int getLoginErrorMessage(ErrorResponse errorResponse) {
        String code = errorResponse == null || errorResponse.getError() == null ? null : errorResponse.getError().getCode();
        if (TextUtils.isEmpty(code) || "401".equals(code) || "404".equals(code) || "invalid_credentials".equals(code)) {
            return R.string.email_or_password_was_incorrect;
        }
        return R.string.unable_to_login_try_again_when_you_are_online;
    }

    /**
     * Creates the account off the main thread through CreateUserWorker, which posts the outcome;
     * the picture goes as its file path.
     */
    public static void createUser(String email, String password, String firstName, String lastName, android.net.Uri image,
                                  String state, String country, String language, boolean subscribedForOffers) {
        androidx.work.Data data = new androidx.work.Data.Builder()
                .putString("email", email).putString("password", password)
                .putString("first_name", firstName).putString("last_name", lastName)
                .putString("user_image", image == null ? null : image.getPath())
                .putString("state", state).putString("country", country).putString("language", language)
                .putBoolean("subscribed_for_offers", subscribedForOffers).build();
        com.soltator.workers.ConnectedWorker.enqueueWork("create_user", data, com.soltator.workers.CreateUserWorker.class,
                androidx.work.ExistingWorkPolicy.REPLACE);
    }
}
