package app.jobs2;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;

import app.http.AccountSession;
import retrofit2.Response;

/**
 * Sets up a session whose token was just stored: loads the signed-in user and keeps its profile.
 * Blocks on the network, so it runs off the main thread.
 */
public final class SessionInitializer {

    public void initialize() {
        try {
            Response<UserBackend> user = AccountSession.getInstance().getRestInterface().getUser(null).execute();
            if (user.isSuccessful() && user.body() != null) {
                AccountSession.saveProfile(user.body());
            }
        } catch (IOException e) {
            Log.e("SessionInitializer", "IOException", e);
        }
    }
}
