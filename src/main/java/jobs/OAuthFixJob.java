package jobs;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;

import app.http.AccountSession;
import app.jobs2.BackgroundJob;
import retrofit2.Response;

/**
 * After the sign-in fix merged the user's accounts, loads the signed-in user again and keeps the
 * merged profile.
 */
public final class OAuthFixJob extends BackgroundJob {

    public OAuthFixJob() {
        super(1, OAuthFixJob.class.getSimpleName());
    }

    @Override
    public final void execute() throws IOException {
        Response<UserBackend> response = getRestInterface().getUser(null).execute();
        if (response.isSuccessful() && response.body() != null) {
            AccountSession.saveProfile(response.body());
        }
    }
}
