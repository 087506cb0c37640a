/*
 * When clicked, sends a positive match-for-you signal for one wine, tells the explanation screen
 * the feedback was sent, and logs the action with the match percentage. Unlike the negative path
 * in FeedbackClickListener, it opens no other screen.
 */
package app.ui;

import android.view.View;

import app.analytics.event.Analytics;
import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import java.util.Map;
import java.util.Objects;

public final class PositiveFeedbackClickListener implements View.OnClickListener {
    public final ExplainMatchForYouActivity activity;
    public final long wineId;
    /**
     * Signal details, passed unchanged into the SignalInput.
     */
    public final Map details;
    public final MatchPercentage percentage;

    public PositiveFeedbackClickListener(ExplainMatchForYouActivity explainMatchForYouActivity, long wineId, Map details, MatchPercentage matchPercentage) {
        this.activity = explainMatchForYouActivity;
        this.wineId = wineId;
        this.details = details;
        this.percentage = matchPercentage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ExplainMatchForYouActivity explainMatchForYouActivity = this.activity;
        long wineId = this.wineId;
        Map details = this.details;
        MatchPercentage matchPercentage = this.percentage;
        // The steps run in order: queue the signal, notify the activity, then log. A null
        // matchPercentage throws only at the logging step, after the first two have already
        // happened.
        Objects.requireNonNull(explainMatchForYouActivity);
        SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.MFY_WINE_POS, Long.valueOf(wineId), details));
        explainMatchForYouActivity.onPositiveFeedbackSent();
        explainMatchForYouActivity.analytics.logEvent(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Positive Match feedback", "Match percentage", matchPercentage.matchPercentage);
    }
}
