package app.ui;

import app.analytics.event.Analytics;
import app.market.section.MixedCaseUtils;
import app.solbenor.WineDetailsState;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;

public final class MixedCaseCallback implements retrofit2.Callback<MixedCases> {
    public final ActivityScrollHelper activity;

    public MixedCaseCallback(ActivityScrollHelper activityScrollHelper) {
        this.activity = activityScrollHelper;
    }

    @Override
    public final void onResponse(retrofit2.Call<MixedCases> call, retrofit2.Response<MixedCases> response) {
        MixedCase firstCase;
        // State changes only for a successful response where getFirstCase yields a case. The
        // banner event is logged before the state is applied.
        if (response.isSuccessful() && (firstCase = MixedCaseUtils.getFirstCase(response.body())) != null) {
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
    public final void onFailure(retrofit2.Call<MixedCases> call, Throwable t) {
    }
}
