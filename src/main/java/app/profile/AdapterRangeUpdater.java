/*
 * Redraws the rows of a page appended by FeedInsertTask once its price availability arrives. start
 * and count are fixed when the page is appended, and the response content itself is not read.
 */
package app.profile;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.misc.PriceAvailabilityHelper;

public final class AdapterRangeUpdater implements PriceAvailabilityHelper.PriceAvailabilityCallback {

    public final ActivityFeedFragment.FeedInsertTask task;
    public final int start;
    public final int count;

    public AdapterRangeUpdater(ActivityFeedFragment.FeedInsertTask task, int start, int count) {
        this.task = task;
        this.start = start;
        this.count = count;
    }

    @Override public void onPriceAvailabilityReceived(PriceAvailabilityResponse response) {
        task.adapter.notifyItemRangeChanged(start, count);
    }
}
