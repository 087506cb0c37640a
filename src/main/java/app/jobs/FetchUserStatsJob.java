package app.jobs;

import com.soltator.restmanager.vivinomodels.UserBackend;

import app.checkout.state.ProfileDataChangedEvent;
import app.jobs2.BackgroundJob;
import app.user.BackendUserStore;
import network.ApiResponse;

/**
 * Fetches a user with their statistics, stores them, and tells the profile that its data changed.
 */
public final class FetchUserStatsJob extends BackgroundJob {
    public final long userId;

    public FetchUserStatsJob(long userId) {
        super(1, FetchUserStatsJob.class.getSimpleName());
        this.userId = userId;
    }

    @Override
    public void execute() throws Throwable {
        ApiResponse<UserBackend> response = getRestInterface().getUserInfo(userId, true, false).execute();
        if (response.isSuccessful() && response.body != null) {
            BackendUserStore.saveUser(response.body);
            publish(new ProfileDataChangedEvent());
        }
    }
}
