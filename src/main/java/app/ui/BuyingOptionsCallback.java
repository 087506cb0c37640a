/*
 * Retrofit callback that hands the buying options screen a list of wine highlights together with
 * the wine and vintage ids captured at construction. Success and failure both end in the static
 * onHighlightsLoaded call, so the screen handles every outcome there.
 */
package app.ui;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BuyingOptionsCallback implements Callback<List<WineHighlightBackend>> {
    public final BuyingOptionsActivity activity;
    public final long wineId;
    public final long vintageId;

    public BuyingOptionsCallback(BuyingOptionsActivity activity, long wineId, long vintageId) {
        this.activity = activity;
        this.wineId = wineId;
        this.vintageId = vintageId;
    }

    @Override
    public final void onResponse(Call<List<WineHighlightBackend>> call,
                                 Response<List<WineHighlightBackend>> response) {
        // A non-2xx response leaves this null, so it reaches onHighlightsLoaded in the same way as
        // a network failure.
        List<WineHighlightBackend> result = null;
        if (response.isSuccessful()) {
            result = response.body();
        }
        BuyingOptionsActivity.onHighlightsLoaded(activity, wineId, vintageId, result);
    }

    @Override
    public final void onFailure(Call<List<WineHighlightBackend>> call, Throwable t) {
        BuyingOptionsActivity.onHighlightsLoaded(activity, wineId, vintageId, null);
    }
}
