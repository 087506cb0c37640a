/*
 * Click handler on the subscription success screen that logs a club sign-up action for its club
 * id. It then opens the main activity with show_tab set to 4, finishes the success screen and asks
 * the survey manager to show a survey if one is due.
 */
package checkout.billing;

import android.content.Intent;
import android.view.View;

import app.analytics.event.Analytics;
import app.misc.CensusSurveyManager;
import app.analytics.SurveyTrigger;
import com.soltator.checkout.activities.IxdaTixSubscriptionSuccessActivity;

public final class IxdaTixSuccessProfileClickListener implements View.OnClickListener {

    public final IxdaTixSubscriptionSuccessActivity activity;
    public final long clubId;

    public IxdaTixSuccessProfileClickListener(IxdaTixSubscriptionSuccessActivity activity, long clubId) {
        this.activity = activity;
        this.clubId = clubId;
    }

    @Override
    public final void onClick(View view) {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                "Club ID", clubId,
                "Type", "Success subscription",
                "Action", "To profile");

        // Navigate to profile
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 4);
        activity.startActivity(intent);
        activity.supportFinishAfterTransition();

        // The trigger depends on the activity's mixedCaseWithCosts: non-null selects
        // CLUB_PREVIEW_SUBSCRIBED, and null selects CLUB_SUBSCRIBED.
        CensusSurveyManager.getInstance()
                           .showSurveyIfDue(activity.mixedCaseWithCosts != null ? SurveyTrigger.CLUB_PREVIEW_SUBSCRIBED : SurveyTrigger.CLUB_SUBSCRIBED);
    }
}
