/*
 * Loads a mixed-case offer for the wine screen. When the response holds a first case, it logs a
 * banner impression, stores the case in the screen's shared state and reapplies that state.
 */
package app.ui;

import app.analytics.event.Analytics;
import app.market.section.MixedCaseUtils;
import app.solbenor.WineDetailsState;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MixedCaseCallback implements Callback<MixedCases> {
    public final ActivityScrollHelper activity;

    public MixedCaseCallback(ActivityScrollHelper activityScrollHelper) {
        this.activity = activityScrollHelper;
    }

    @Override
    public final void onResponse(Call<MixedCases> call, Response<MixedCases> response) {
        MixedCase firstCase;
        // Unsuccessful responses and a body with no first case change nothing, and failures are
        // ignored as well.
        if (response.isSuccessful() && (firstCase = MixedCaseUtils.getFirstCase(response.body())) != null) {
            this.activity.analytics.logEvent(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "mixed_case_wine_page");
            ActivityScrollHelper activityScrollHelper = this.activity;
            WineDetailsState wineDetailsState = activityScrollHelper.wineDetailsState;
            // The state object is changed in place and then handed to applyState, so applyState
            // receives the activity's own state field.
            wineDetailsState.mixedCase = firstCase;
            activityScrollHelper.applyState(wineDetailsState);
        }
    }

    @Override
    public final void onFailure(Call<MixedCases> call, Throwable t) {
    }
}
