/*
 * Timer task that posts a CensusSegment2 event, carrying the segment config and the trigger label,
 * to the default EventBus; the post happens on the timer's thread.
 */
package app.misc;

import com.soltator.models.CensusSegmentConfig;

import app.checkout.state.CensusSegment2;
import org.greenrobot.eventbus.EventBus;

import java.util.TimerTask;

public final class SurveyTimerTask extends TimerTask {
    public final CensusSegmentConfig config;
    public final String label;

    public SurveyTimerTask(CensusSegmentConfig config, String label) {
        super();
        this.config = config;
        this.label = label;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new CensusSegment2(config, label));
    }
}
