package com.soltator.activities;

/**
 * Posted once a scanned wine's review is bound: while that wine is still the picked one, the
 * header collapses so that the review shows.
 */
public final class ReviewScrollRunnable implements Runnable {
    public final WineListResultActivity activity;
    public final long vintageId;

    public ReviewScrollRunnable(WineListResultActivity activity, long vintageId) {
        this.activity = activity;
        this.vintageId = vintageId;
    }

    @Override
    public void run() {
        if (activity.selectedMatch != null && activity.selectedMatch.getVintage() != null
                && activity.selectedMatch.getVintage().getId() == vintageId) {
            activity.appBarLayout.setExpanded(false, true);
        }
    }
}
