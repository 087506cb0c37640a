package app.ui;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.jsonModels.CountryManager;

public final class CountryManagerCallback
implements j10.d_2<CountryManager> {
    public final ActivityScrollHelper activity;

    /**
     * Failures are ignored; the stored country manager stays as it was.
     */
    @Override
    public final void b(j10.b_2<CountryManager> call, Throwable throwable) {
    }

    @Override
    public final void d(j10.b_2<CountryManager> call, j10.y_2<CountryManager> response) {
        // Only a successful response changes any state.
        if (response.a()) {
            this.activity.countryManager = response.b;
            // Without a wine page view the manager is only stored.
            if (this.activity.solbeNorView != null) {
                // Marked ready before the rebind so bindSolbeNor sees the page as ready.
                this.activity.solbeNorView.ready.set(true);
                this.activity.solbeNorView.countryManager = this.activity.countryManager;
                this.activity.bindSolbeNor(this.activity.solbeNorView);
            }
        }
    }

    public CountryManagerCallback(ActivityScrollHelper activityScrollHelper) {
        this.activity = activityScrollHelper;
    }
}
