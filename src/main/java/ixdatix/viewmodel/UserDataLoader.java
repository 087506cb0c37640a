/*
 * Downloads the user's wine styles, rated regions, rated grapes and wine preference profile and
 * stores them locally. Each of the four blocking calls has its own try, so one failure does not
 * stop the others. The constructor submits a DispatchRunnable2 to a single-thread executor.
 * fetchUserData runs the calls in turn, sending the count of the user's locally stored reviews
 * with the first three.
 */
package ixdatix.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.database.AppDatabaseHelper;
import app.dispatch3.DispatchRunnable2;
import app.http.AccountSession;
import app.misc.RegionRepository;
import app.misc.UserGrapeRatingSaver;
import app.misc.UserWineStyleSaver;
import mu.ViewFinder;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Response;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UserDataLoader extends ViewModel {
    public final MutableLiveData<Void> loadingState =
            new MutableLiveData<>();

    public UserDataLoader(final SavedStateHandle handle) {
        // A new executor per instance; calling shutdown right after execute lets the queued task
        // finish and then lets the thread end.
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        executorService.execute(new DispatchRunnable2(this, 26));
        executorService.shutdown();
    }

    /**
     * Fetches the user's styles, rated regions, rated grapes and wine
     * preference profile and stores them locally.
     */
    public static void fetchUserData(long userId) {
        // Counts the user's reviews in the local database. Together with the blocking execute
        // calls below, this means the method must run off the main thread.
        QueryBuilder queryBuilder = AppDatabaseHelper.getReviewDao2()
                .queryBuilder();

        queryBuilder.where(ReviewDao.Properties.UserId.eq(userId),
                new WhereCondition[0]);

        // The same count goes to the styles, regions and grapes requests; zero is sent when the
        // user has no local reviews.
        long ratingCount = queryBuilder.count();

        // This first block catches Throwable while the others catch Exception, so an Error here is
        // logged rather than thrown.
        try {
            Response response =
                    AccountSession.getInstance().getRestInterface()
                            .getUserStyles(userId, ratingCount).execute();
            if (response.isSuccessful()) {
                UserWineStyleSaver.replaceUserWineStyles(userId, (List) response.body());
            }
        } catch (Throwable t) {
            Log.e("d", "Throwable", t);
        }

        try {
            Response response =
                    AccountSession.getInstance().getRestInterface()
                            .getUserRatedRegions(userId, ratingCount).execute();
            if (response.isSuccessful()) {
                RegionRepository.replaceUserRatedRegions(userId, (List) response.body());
            }
        } catch (Exception e) {
            Log.e("d", "Exception", e);
        }

        try {
            Response response =
                    AccountSession.getInstance().getRestInterface()
                            .getUserRatedGrapes(userId, ratingCount).execute();
            if (response.isSuccessful()) {
                UserGrapeRatingSaver.replaceUserGrapeRatings(userId, (List) response.body());
            }
        } catch (Exception e) {
            Log.e("d", "Exception", e);
        }

        try {
            Response response =
                    AccountSession.getInstance().getRestInterface()
                            .getWinePreferenceProfile(userId).execute();
            if (response.isSuccessful()) {
                // Saving has its own try, so a failure while storing the profile is logged
                // separately from a failed request.
                try {
                    ViewFinder.saveWinePreferenceProfile(userId,
                            (WinePreferenceProfileBackend) response.body());
                } catch (Exception e) {
                    Log.e("d", "Exception", e);
                }
            }
        } catch (Exception e) {
            Log.e("d", "Exception", e);
        }
    }
}
