package app.ui;

import app.analytics.event.Analytics;
import app.market.section.MixedCaseUtils;
import app.solbenor.WineDetailsState;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;

public final class MixedCaseCallback implements j10.d_2<MixedCases> {
    public final ActivityScrollHelper activity;

    public MixedCaseCallback(ActivityScrollHelper activityScrollHelper) {
        this.activity = activityScrollHelper;
    }

    @Override
    public final void d(j10.b_2<MixedCases> call, j10.y_2<MixedCases> response) {
        MixedCase firstCase;
        // State changes only for a successful response where getFirstCase yields a case. The
        // banner event is logged before the state is applied.
        if (response.a() && (firstCase = MixedCaseUtils.getFirstCase(response.b)) != null) {
            this.activity.analytics.logEvent(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "mixed_case_wine_page");
            ActivityScrollHelper activityScrollHelper = this.activity;
            WineDetailsState wineDetailsState = activityScrollHelper.wineDetailsState;
            wineDetailsState.mixedCase = firstCase;
            activityScrollHelper.applyState(wineDetailsState);
        }
    }

    /**
     * Failures are ignored, which leaves the wine details state as it was.
     */
    @Override
    public final void b(j10.b_2<MixedCases> call, Throwable t) {
    }
}
