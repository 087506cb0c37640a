/*
 * Handles the deals response requested by BaseBinder.loadDeals. Each deal that has a price is
 * stored in the shared dealCache under its price id, and vintages that arrive with a deal are
 * saved through VintageHelper. Then every recorded list position is redrawn, so those rows pick up
 * the cached deal. Unsuccessful responses and failures change nothing.
 */
package app.market;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.List;

import app.misc.VintageHelper;
import app.ui.BandViewState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DealsCallback implements Callback<List<DealResponse>> {

    /**
     * A raw list of positions; each element is cast to Integer when rows are notified.
     */
    public final List positions;
    public final RecyclerView.Adapter adapter;

    public DealsCallback(List positions, RecyclerView.Adapter adapter) {
        this.positions = positions;
        this.adapter = adapter;
    }

    @Override
    public final void onResponse(Call<List<DealResponse>> call, Response<List<DealResponse>> response) {
        if (response.isSuccessful()) {
            List<DealResponse> deals = response.body();
            ArrayList<VintageBackend> databaseDeals = new ArrayList<>(deals.size());
            for (DealResponse res : deals) {
                if (res != null && res.price != null) {
                    // Entries without a price are skipped entirely, so their vintage is not saved
                    // either.
                    BandViewState.dealCache.put(res.price.id, res);
                    if (res.vintage != null) {
                        databaseDeals.add(res.vintage);
                    }
                }
            }
            VintageHelper.saveVintages(databaseDeals);
            for (Object o : positions) {
                adapter.notifyItemChanged((Integer) o);
            }
        }
    }

    @Override
    public final void onFailure(Call<List<DealResponse>> call, Throwable throwable) {

    }
}
