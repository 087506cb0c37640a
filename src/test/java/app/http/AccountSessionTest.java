/*
 * Robolectric tests of the REST interface that AccountSession builds. One BackendServer serves the
 * whole class, and its URL is passed through a system property. Before each test the session
 * singleton and the stored token are cleared, the device is made online, and the locale setup is
 * created if missing. The tests cover token authorisation up to logout, a readable error body,
 * prices chosen by country, a review round trip, and enqueued callbacks landing on the main
 * thread.
 */
package app.http;

import retrofit2.Call;
import retrofit2.Callback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.soltator.BaseApplication;
import com.soltator.CoreApplication;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import backend.BackendServer;
import retrofit2.Response;
import services.ServiceLocator;

/**
 * The REST interface as the session builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AccountSessionTest {
    /**
     * Static because the BeforeClass and AfterClass methods start and stop it.
     */
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Started before any test, and so before any session is built.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        // The property is cleared after stopping, so later test classes never see a dead URL.
        backend.stop();
        System.clearProperty("backend.url");
        // the locale provider is set up once a process: the next test's application sets it up again
        oq.a_2.e = null;
    }

    @Before
    public void newSession() {
        // Created only when null, so it is set up once for the class until stopBackend clears it.
        if (oq.a_2.e == null) {
            oq.a_2.e = new oq.a_2(new pq.b_2(RuntimeEnvironment.getApplication(), Locale.US), new fg.c_2());
        }
        // the device is online
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Internet capability on the shadowed active network, which connectivity checks then
        // report as present.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Nulling the instance makes getInstance build a fresh session, and the null token starts
        // every test signed out.
        AccountSession.instance = null;
        AccountSession.storeToken(null);
    }

    static OAuth signIn(String email, String password) throws IOException {
        Response<OAuth> response = AccountSession.getInstance().getRestInterface()
                .requestOAuthTokenLogin("password", email, password, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").execute();
        // A failed sign-in yields null, which storeToken then receives as no token.
        return response.isSuccessful() ? response.body() : null;
    }

    @Test
    public void theSignInTokenSignsLaterCallsUntilLogout() throws IOException {
        SoltatorGoRestInterface api = AccountSession.getInstance().getRestInterface();
        // The same interface object gets 401 before sign-in and after logout. The token is
        // therefore applied to each call, not fixed when the interface was built.
        assertEquals(401, api.followUser(2).execute().code());
        AccountSession.storeToken(signIn("anna@example.com", "secret1"));
        assertTrue(api.followUser(2).execute().isSuccessful());
        assertTrue(api.logout().execute().isSuccessful());
        assertEquals(401, api.followUser(2).execute().code());
    }

    @Test
    public void aWrongPasswordComesBackWithTheServersMessage() throws IOException {
        Response<OAuth> response = AccountSession.getInstance().getRestInterface()
                .requestOAuthTokenLogin("password", "anna@example.com", "wrong", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").execute();
        // A wrong password gives 403, not 401.
        assertEquals(403, response.code());
        // ErrorResponseInterceptor has read the error body and handed on a copy the caller can read
        assertEquals("Wrong email or password", ServiceLocator.parseErrorResponse(response).getError().getMessage());
        // A rejected sign-in stores nothing, so the session stays logged out.
        assertFalse(AccountSession.isLoggedIn());
    }

    @Test
    public void theUsersCountryChoosesThePricesThatExploreShows() throws IOException {
        // commit writes synchronously, so the country is in place before the request goes out.
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_country", "fr").commit();
        // explore takes a full URL, built here from the session's API URL.
        ExploreResult result = AccountSession.getInstance().getRestInterface().explore(AccountSession.getApiUrl() + "vintages/_explore").execute().body();
        // only the French merchant's price of vintage 11 is shown
        List<MatchBackend> priced = result.matches.stream().filter(match -> match.price != null).collect(Collectors.toList());
        assertEquals(1, priced.size());
        assertEquals(11L, (long) priced.get(0).vintage.getId());
        assertEquals(38.0f, priced.get(0).price.amount, 0.001f);
    }

    @Test
    public void aPostedReviewShowsInTheVintagesReviews() throws IOException {
        AccountSession.storeToken(signIn("anna@example.com", "secret1"));
        SoltatorGoRestInterface api = AccountSession.getInstance().getRestInterface();
        // The vintage id 31 here is the one whose reviews are read below.
        Response<UserVintageBackend> added = api.addWine(1, 31, new AddWineBody(null, null, null, null)).execute();
        assertTrue(added.isSuccessful());
        // The review is attached to the id of the user vintage that addWine returned.
        assertTrue(api.createReview(added.body().getId(), 4.5f, "Cherry and spice").execute().isSuccessful());
        List<ReviewBackend> reviews = api.getReviewsForVintage(31, 10, null).execute().body();
        assertEquals("Cherry and spice", reviews.get(0).getNote());
        assertEquals(4.5f, reviews.get(0).getRating(), 0.001f);
        // A rating of 7 is refused by the server, so createReview is unsuccessful.
        assertFalse(api.createReview(added.body().getId(), 7f, "Too high").execute().isSuccessful());
    }

    @Test
    public void anEnqueuedCallAnswersOnTheMainThread() throws InterruptedException {
        AtomicReference<Thread> answeredOn = new AtomicReference<>();
        AccountSession.getInstance().getRestInterface()
                .requestOAuthTokenLogin("password", "marco@example.com", "secret2", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                .enqueue(new Callback<OAuth>() {
                    @Override
                    public void onResponse(Call<OAuth> call, Response<OAuth> response) {
                        // The thread is recorded only on a success that carries a token, so a
                        // failure leaves it null and the final assert fails.
                        if (response.isSuccessful() && response.body().getAccessToken() != null) {
                            answeredOn.set(Thread.currentThread());
                        }
                    }

                    @Override
                    public void onFailure(Call<OAuth> call, Throwable t) {
                    }
                });
        // Polls for up to 100 rounds of 50 ms, about 5 seconds. Each round idles the main looper
        // so that a callback posted to it runs.
        for (int i = 0; i < 100 && answeredOn.get() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // A null here means no successful answer arrived in time.
        assertEquals(Looper.getMainLooper().getThread(), answeredOn.get());
    }
}
