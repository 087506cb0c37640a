/*
 * Retrofit callback that merges reviews keyed by vintage id into the activity's reviewsByVintage
 * map. It copies only entries whose key matches the vintage of one of the activity's current
 * menu-scan matches.
 */
package app.ui;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;
import java.util.Map;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

public final class VintageReviewsCallback implements Callback<Map<Long, List<ReviewBackend>>> {
    public final WineListResultActivity activity;

    @Override
    public final void onResponse(final Call<Map<Long, List<ReviewBackend>>> call, final Response<Map<Long, List<ReviewBackend>>> apiResponse) {
        // An unsuccessful response and onFailure both leave the map unchanged, and nothing here
        // refreshes a view.
        if (apiResponse.isSuccessful()) {
            final Map<Long, List<ReviewBackend>> reviewsByVintage = apiResponse.body();
            // The loop walks activity.matches rather than the body, so server entries for ids that
            // are not among the matches are dropped.
            for (MenuScanMatch match : this.activity.matches) {
                // Null matches, matches without a vintage and a null body are all skipped; put
                // overwrites an earlier list for the same id.
                if (match != null && match.getVintage() != null && reviewsByVintage != null
                        && reviewsByVintage.containsKey(match.getVintage().getId())) {
                    final List<ReviewBackend> list = reviewsByVintage.get(match.getVintage().getId());
                    this.activity.reviewsByVintage.put(match.getVintage().getId(), list);
                }
            }
        }
    }

    public VintageReviewsCallback(final WineListResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(final Call<Map<Long, List<ReviewBackend>>> call, final Throwable t) {
    }
}
