/*
 * Popup activity that reports its dismissal to analytics with its cardId and adventureId fields;
 * adventureId is a boxed Long and stays null until assigned.
 */
package app.ui;

import com.soltator.activities.PopupBaseActivity;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.analytics.event.Analytics;

public class EngagementCardPopupActivity extends PopupBaseActivity {

    public SoltatorGoRestInterface restInterface;
    public Long adventureId;
    public int cardId;

    @Override
    public final void onDismiss() {
        analytics.track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_DISMISS,
                "Card id", cardId,
                "adventure_id", adventureId);
    }
}
