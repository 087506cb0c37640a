/*
 * Receives the review list for one vintage from a Retrofit call. When the list is non-empty, it
 * hands the adapter, vintage and reviews to a SwitchTaskRunnable run through the band activity's
 * runOnUiThread. A failed call, an unsuccessful reply or an empty or null body changes nothing.
 */
package app.browse.sections;

import android.app.Activity;

import app.adapters.ExploreResultsAdapter;
import app.tasks2.SwitchTaskRunnable;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReviewsCallback implements Callback<List<ReviewBackend>> {
    public final UpsellBand band;
    public final ExploreResultsAdapter adapter;
    public final Vintage vintage;

    public ReviewsCallback(UpsellBand band, ExploreResultsAdapter adapter, Vintage vintage) {
        this.band = band;
        this.adapter = adapter;
        this.vintage = vintage;
    }

    @Override
    public final void onResponse(Call<List<ReviewBackend>> call, Response<List<ReviewBackend>> response) {
        if (response.isSuccessful()) {
            final List<ReviewBackend> reviewBackends = response.body();
            if (reviewBackends != null && !reviewBackends.isEmpty()) {

                final Activity activity = band.activity;

                // The band's activity supplies the UI thread, so it must still be set when the
                // reply arrives.
                activity.runOnUiThread(new SwitchTaskRunnable(adapter, vintage, reviewBackends, 12));
            }
        }
    }

    @Override public final void onFailure(Call<List<ReviewBackend>> call, Throwable t) {
    }
}
