/*
 * Turns a fling on the activator view into the merchandizing pritaro. Every touch event is fed to
 * the controller's fling detector. When a fling is reported and the stored status allows it, a
 * launcher is posted to the container and the show is tracked with the campaign id. The touch is
 * consumed whenever that check passes, even with no campaign. Otherwise false is returned so other
 * handling can proceed.
 */
package app.pritaro;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.event.Analytics;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

/**
 * Opens the merchandizing pritaro when the fling detector reports a fling on the activator view.
 */
public final class MerchandizingTouchListener implements View.OnTouchListener {
    public final PritaroController pritaroHelper;
    public final Activity activity;
    public final ViewGroup container;
    public final MerchandizingCampaign campaign;

    public MerchandizingTouchListener(PritaroController pritaroHelper, Activity activity, ViewGroup container, MerchandizingCampaign campaign) {
        this.pritaroHelper = pritaroHelper;
        this.activity = activity;
        this.container = container;
        this.campaign = campaign;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        final PritaroController pritaroController = pritaroHelper;
        final Activity activity = this.activity;
        final ViewGroup viewGroup = container;
        final MerchandizingCampaign merchandizingCampaign = campaign;
        // Every event has to reach the detector, because it builds a fling from the whole
        // down-move-up sequence.
        final boolean leaveGestureDetected = pritaroController.flingDetector.onTouchEvent(motionevent);
        // A stored status of 2 blocks the pritaro. Any other value, or no value (read as 0), lets it
        // through.
        if (leaveGestureDetected && CoreApplication.instance.getWineListPreferences().getInt("MERCHANDIZING_CAMPAIGN_PRITARO_STATUS", 0) != 2) {
            // With a null campaign nothing is launched or tracked, but true is still returned
            // below.
            final boolean hasCampaign = merchandizingCampaign != null;
            if (hasCampaign) {
                final boolean fab = false;
                // Posting delays the capture and launch until the container's message queue runs
                // the launcher.
                viewGroup.post(new MerchandizingPritaroLauncher(activity, viewGroup, merchandizingCampaign, fab));
            }
            if (hasCampaign) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_MERCHANDIZING_PRITARO_ACTION, "action", "show_pritaro", "campaign_id", merchandizingCampaign.config.campaignId);
            }
            return true;
        }
        return false;
    }
}
