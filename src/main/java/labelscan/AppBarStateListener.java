package labelscan;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.winedetails.NonVintageLabelActivity;

/** Remembers whether the label screen's app bar is fully expanded, so it comes back that way. */
public final class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    public final NonVintageLabelActivity activity;

    public AppBarStateListener(NonVintageLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        activity.appBarExpanded = verticalOffset == 0;
    }
}
