package jobs;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.checkout.state.IdNamePair;
import app.checkout.state.ReviewsPage;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.jobs2.BackgroundJob;
import retrofit2.Response;

/**
 * Loads a page of the helpful community reviews of a stored vintage's wine and posts them as a
 * ReviewsPage whose cursor is this job's id; a failure posts an IdNamePair of the vintage id and
 * the job id.
 */
public final class VintageJob extends BackgroundJob {
    public final long vintageId;
    public final int page;

    public VintageJob(long vintageId, int page) {
        super(new y4.p_2(1).a());
        this.vintageId = vintageId;
        this.page = page;
    }

    @Override
    public final void execute() throws Throwable {
        final Vintage vintage = AppDatabaseHelper.getVintageDao().load(vintageId);
        Integer year = null;
        try {
            year = Integer.parseInt(vintage.getYear());
        } catch (NumberFormatException ignored) {
        }
        final Response<List<ReviewBackend>> response = AccountSession.getInstance().getRestInterface()
                .getHelpfulCommunityWineReviews(vintage.getWine_id(), year, page).execute();
        if (!response.isSuccessful() || response.body() == null || response.body().isEmpty()) {
            throw new IllegalStateException("no helpful reviews for vintage " + vintageId);
        }
        EventBus.getDefault().post(new ReviewsPage(vintageId, response.body(), getId()));
    }

    @Override
    public final void onFailure(int reason, Throwable throwable) {
        EventBus.getDefault().post(new IdNamePair(vintageId, getId()));
    }
}
