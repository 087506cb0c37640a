package app.jobs;

import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import java.util.ArrayList;
import java.util.List;

import app.checkout.state.ProfileDataChangedEvent;
import app.checkout.state.WineStyleBatch;
import app.jobs2.BackgroundJob;
import app.misc.UserWineStyleSaver;
import app.user.BackendUserStore;
import retrofit2.Response;

/**
 * Fetches a user with their statistics and rated styles, stores them, and tells the profile that its
 * data and its taste profile's styles changed.
 */
public final class FetchUserStatsJob extends BackgroundJob {
    public final long userId;

    public FetchUserStatsJob(long userId) {
        super(1, FetchUserStatsJob.class.getSimpleName());
        this.userId = userId;
    }

    @Override
    public void execute() throws Throwable {
        Response<UserBackend> response = getRestInterface().getUserInfo(userId, true, false).execute();
        if (response.isSuccessful() && response.body() != null) {
            BackendUserStore.saveUser(response.body());
            publish(new ProfileDataChangedEvent());
            // the styles the user rated, which the profile's taste profile lists (its placeholder waits for them)
            long ratingsCount = response.body().statistics != null && response.body().statistics.getRatings_count() != null
                    ? response.body().statistics.getRatings_count() : 0;
            Response<List<UserWineStyleBackend>> styles = getRestInterface().getUserStyles(userId, ratingsCount).execute();
            if (styles.isSuccessful() && styles.body() != null) {
                UserWineStyleSaver.replaceUserWineStyles(userId, styles.body());
                publish(new WineStyleBatch(new ArrayList<>(styles.body()), userId));
            }
        }
    }
}
