/*
 * Scroll listener that sends at most two analytics events for an editorial article: one when the
 * list has scrolled one screen height and one when the last item is visible. Both flags are kept
 * on the activity, and once both are set the listener removes itself from the list.
 */
package app.ui;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.EditorialArticleActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.analytics.event.Analytics;

public final class EditorialScrollListener extends RecyclerView.OnScrollListener {
    public final EditorialArticleActivity activity;
    public final DisplayMetrics metrics;
    public final MerchandizingCampaign campaign;

    public EditorialScrollListener(EditorialArticleActivity activity, DisplayMetrics metrics, MerchandizingCampaign campaign) {
        this.activity = activity;
        this.metrics = metrics;
        this.campaign = campaign;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The scroll offset and the display height are both in pixels; for example, on a 1920 px
        // tall display the event fires once the offset reaches 1920.
        if (!activity.scrolledOnePageTracked.get() && recyclerView.computeVerticalScrollOffset() >= metrics.heightPixels) {
            activity.scrolledOnePageTracked.set(true);
            activity.analytics.track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                    "Band type",
                    "Today-editorial", "Action", "Scroll 1 page", "Article ID", campaign.config.campaignId);
        }
        if (!activity.reachedBottomTracked.get()) {
            int visibleItemCount = activity.layoutManager.getChildCount();
            int totalItemCount = activity.layoutManager.getItemCount();
            int pastVisibleItems = activity.layoutManager.findFirstVisibleItemPosition();
            // The first visible position plus the visible child count reaching the item count
            // means the last item is on screen; for example 17 + 3 >= 20.
            if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                activity.reachedBottomTracked.set(true);
                activity.analytics.track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                        "Band type",
                        "Today-editorial", "Action", "Reach bottom", "Article ID", campaign.config.campaignId);
            }
        }

        if (activity.scrolledOnePageTracked.get() && activity.reachedBottomTracked.get()) {
            recyclerView.removeOnScrollListener(this);
        }
    }
}
