package jobs;

import com.soltator.jsonModels.NetPromoterScore;

import app.jobs2.BackgroundJob;
import events.ShowNetPromoterEvent;
import retrofit2.Response;
import survey.NetPromoterScoreCache;

/**
 * Loads the net promoter survey (question, answers and the user's last score) into
 * {@link NetPromoterScoreCache} and asks the home screen to show the dialog.
 */
public final class NetPromoterJob extends BackgroundJob {

    public NetPromoterJob() {
        super(1, NetPromoterJob.class.getSimpleName());
    }

    @Override
    public final void execute() throws Throwable {
        Response<NetPromoterScore> response = getRestInterface().getNetPromoterScore().execute();
        if (response.isSuccessful() && response.body() != null) {
            NetPromoterScoreCache.score = response.body();
            publish(new ShowNetPromoterEvent());
        }
    }
}
