/*
 * Popup dismiss callback for the wine search screen; on dismissal it passes the activity's
 * preferences, the key filter_guide_dismissed and true to a helper.
 */
package app.ui;

import android.widget.PopupWindow;

import com.soltator.activities.SearchWineActivity;

/**
 * Remembers that the filter guide popup was dismissed.
 */
public final class SearchFilterDismissListener implements PopupWindow.OnDismissListener {
    public final SearchWineActivity activity;

    @Override
    public final void onDismiss() {
        android.support.v4.media.b_2.m(activity.prefs, "filter_guide_dismissed", true);
    }

    public SearchFilterDismissListener(SearchWineActivity activity) {
        this.activity = activity;
    }
}
