package app.pritaro;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.event.Analytics;

import java.util.List;

/**
 * Opens the adventure pritaro when the fling detector reports a fling on the activator view.
 */
public final class AdventureTouchListener implements View.OnTouchListener {
    public final PritaroController pritaroHelper;
    public final Activity activity;
    public final ViewGroup container;
    public final List adventures;

    public AdventureTouchListener(PritaroController pritaroHelper, Activity activity, ViewGroup container, List adventures) {
        this.pritaroHelper = pritaroHelper;
        this.activity = activity;
        this.container = container;
        this.adventures = adventures;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        final PritaroController pritaroController = pritaroHelper;
        final Activity activity = this.activity;
        final ViewGroup viewGroup = container;
        final List list = adventures;
        // Every touch goes to the detector so it can track the whole gesture.
        final boolean leaveGestureDetected = pritaroController.flingDetector.onTouchEvent(motionevent);
        if (leaveGestureDetected) {
            // With an empty list, launchPritaro shows nothing. The event is still tracked with total
            // 0 and the touch is still consumed.
            PritaroController.launchPritaro(activity, viewGroup, list, false, null);
            final Analytics analytics = Analytics.getInstance();
            final Analytics.AnalyticsEvent eventType = Analytics.AnalyticsEvent.APP_PRITARO_ACTION;
            final String action = "show_pritaro";
            final String total = "total";
            // total is the number of adventure and challenge pairs offered.
            analytics.track(eventType, "action", action, total, list.size());
            return true;
        }
        return false;
    }
}
