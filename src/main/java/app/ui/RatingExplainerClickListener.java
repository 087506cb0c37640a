/*
 * Click listener for the rating explainer on the ActivityScrollHelper screen. Variant 0 dismisses
 * the rating guide: it tracks the event, stores rating_guide_dismissed and fades the guide out.
 * Any other variant opens AverageRatingActivity for the current vintage. Before that, it clicks
 * the guide if the guide is visible and records that the explainer was used.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.analytics.event.Analytics;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.activities.AverageRatingActivity;

public final class RatingExplainerClickListener implements View.OnClickListener {
    public final int variant;
    public final ActivityScrollHelper activity;

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            default: {
                ActivityScrollHelper scrollHelper = this.activity;
                // 0 is View.VISIBLE; performClick runs the guide's own click handling before the
                // new screen starts.
                if (scrollHelper.binding.ratingGuide.getVisibility() == 0) {
                    scrollHelper.binding.ratingGuide.performClick();
                }
                // The flag is written only when it is not already set.
                if (!scrollHelper.preferences.getBoolean("prefs_rating_explainer_used", false)) {
                    android.support.v4.media.b_2.m(scrollHelper.preferences, "prefs_rating_explainer_used", true);
                }
                Intent intent = new Intent(scrollHelper, AverageRatingActivity.class);
                intent.putExtra("VINTAGE_ID", scrollHelper.vintage.getId());
                scrollHelper.tracker.track(Analytics.AnalyticsEvent.WINE_FEW_RATINGS_ACTIVATED, "Action", "Few Ratings Explainer");
                scrollHelper.startActivity(intent);
                return;
            }
            case 0: {
                ActivityScrollHelper scrollHelper = this.activity;
                scrollHelper.tracker.track(Analytics.AnalyticsEvent.REMINDERS_GUIDE_ACTIVATED, "Guide", "Avr rating explainer");
                android.support.v4.media.b_2.m(scrollHelper.preferences, "rating_guide_dismissed", true);
                // This branch fades alpha to 0 but does not change the guide's visibility.
                scrollHelper.binding.ratingGuide.animate().alpha(0.0f).start();
            }
        }
    }

    public RatingExplainerClickListener(ActivityScrollHelper activityScrollHelper, int variant) {
        this.variant = variant;
        this.activity = activityScrollHelper;
    }
}
