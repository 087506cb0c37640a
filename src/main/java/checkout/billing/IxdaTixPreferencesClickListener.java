/*
 * Click handler on the subscription success screen that logs a club sign-up show event for its
 * club id, then opens the user preference screen using the activity as the launch context.
 */
package checkout.billing;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.event.Analytics;
import com.soltator.checkout.activities.IxdaTixSubscriptionSuccessActivity;

public final class IxdaTixPreferencesClickListener implements View.OnClickListener {

    public final IxdaTixSubscriptionSuccessActivity activity;
    public final long clubId;

    public IxdaTixPreferencesClickListener(IxdaTixSubscriptionSuccessActivity activity, long clubId) {
        this.activity = activity;
        this.clubId = clubId;
    }

    @Override
    public final void onClick(View view) {
        Context context = activity;

        // Preferences.
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW,
                "Club ID", clubId,
                "Type", "Success subscription",
                "Action", "To UPP");
        Intent intent = new Intent();
        // The target is named only by a string in the app's own package, so the compiler cannot
        // check that it exists.
        intent.setClassName(context.getPackageName(), "com.soltator.elbevik.activities.UserPreferenceActivity");
        context.startActivity(intent);
    }

}
