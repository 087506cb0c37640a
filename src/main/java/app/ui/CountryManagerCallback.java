/*
 * Retrofit callback that stores a fetched CountryManager on the ActivityScrollHelper. When the
 * activity has a solbeNor view, it also passes the data to that view and rebinds it.
 */
package app.ui;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.jsonModels.CountryManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CountryManagerCallback
implements Callback<CountryManager> {
    public final ActivityScrollHelper activity;

    /**
     * Failures are ignored, so countryManager keeps whatever value it held before.
     */
    @Override
    public final void onFailure(Call<CountryManager> call, Throwable throwable) {
    }

    @Override
    public final void onResponse(Call<CountryManager> call, Response<CountryManager> response) {
        // Unsuccessful responses are dropped without changing the activity.
        if (response.isSuccessful()) {
            this.activity.countryManager = response.body();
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
