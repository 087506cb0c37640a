/*
 * Fetches deals for list rows whose ids are not yet in BandViewState.dealCache, stores each
 * returned deal in that cache, saves the vintages that come with the deals, and asks the adapter
 * to rebind the price part of each matching row. The request runs asynchronously through Retrofit,
 * so the cache and the adapter change later, inside the callback. A failed call or an unsuccessful
 * status changes nothing.
 */
package app.market.section;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.http.AccountSession;
import app.misc.VintageHelper;
import app.ui.BandViewState;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DealsLoader {

    /**
     * Requests deals only for the ids that dealCache doesn't hold. If every id passes that check, or
     * the adapter is null, no request is made.
     */
    public static void loadDeals(final RecyclerView.Adapter adapter, final SparseArrayCompat<Long> wineIds) {
        String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        List<Long> idsToLoad = new ArrayList<>();
        // Keys of wineIds are adapter positions and values are the ids checked against dealCache.
        // For example, {3→42, 7→55} with 42 already cached requests only [55].
        for (int i = 0; i < wineIds.size(); i++) {
            if (!BandViewState.dealCache.contains(wineIds.valueAt(i))) {
                idsToLoad.add(wineIds.valueAt(i));
            }
        }
        if (idsToLoad.isEmpty() || adapter == null) {
            return;
        }

        // The state preference is sent only when the country is us; for any other country,
        // including the empty default, it is null.
        Call<List<DealResponse>> deal = AccountSession.getInstance().getRestInterface().getDeals(country, "us".equals(country) ? CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null) : null, 0, idsToLoad);
        deal.enqueue(new Callback<List<DealResponse>>() {
            @Override
            public void onResponse(Call<List<DealResponse>> call, Response<List<DealResponse>> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                List<DealResponse> body = response.body();
                List<VintageBackend> vintages = new ArrayList<>(body.size());
                List<Long> dealIds = new ArrayList<>();

                for (DealResponse deal : body) {
                    // Entries without a price are skipped because price.id is both the cache key
                    // and the value matched against wineIds.
                    if (deal == null || deal.price == null) {
                        continue;
                    }

                    BandViewState.dealCache.put(deal.price.id, deal);
                    dealIds.add(Long.valueOf(deal.price.id));
                    VintageBackend vintage = deal.vintage;
                    if (vintage != null) {
                        vintages.add(vintage);
                    }
                }
                VintageHelper.saveVintages(vintages);

                // Each returned id notifies only the first position that holds it, using the
                // "prices" payload so the adapter can rebind just that part. In the example above,
                // a deal with price id 55 leads to notifyItemChanged(7, "prices").
                for (Long dealId : dealIds) {
                    for (int i = 0; i < wineIds.size(); i++) {
                        if (wineIds.valueAt(i).equals(dealId)) {
                            adapter.notifyItemChanged(wineIds.keyAt(i), "prices");
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DealResponse>> call, Throwable e) {
            }
        });
    }
}
