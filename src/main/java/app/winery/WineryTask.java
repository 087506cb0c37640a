package app.winery;

import app.checkout.state.VintageListHolder;
import app.misc.VintageHelper;
import retrofit2.Response;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.viewModels.VintageDetailsViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Background work of the vintage page that needs the vintage and its wine; the action picks what
 * runs. Action 4 loads the wines of the wine's winery, with their vintages, for the winery section.
 */
public final class WineryTask implements Runnable {
    public final Object target;
    public final Object vintage;
    public final Object wine;
    public final int action;

    public WineryTask(Object target, Object vintage, Object wine, int action) {
        this.target = target;
        this.vintage = vintage;
        this.wine = wine;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 4: {
                VintageDetailsViewModel viewModel = (VintageDetailsViewModel) target;
                Long wineryId = ((Wine) wine).getWinery_id();
                try {
                    Response<List<WineBackend>> response = viewModel.restInterface.getWineryWines(wineryId, true, 0).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        // Each wine's vintages are saved and handed on together, under the winery
                        // id that the page checks them against.
                        List<Vintage> vintages = new ArrayList<>();
                        for (WineBackend wineBackend : response.body()) {
                            if (wineBackend.vintages != null) {
                                vintages.addAll(VintageHelper.toVintages(wineBackend.vintages));
                            }
                        }
                        VintageListHolder holder = new VintageListHolder();
                        holder.wineryId = wineryId;
                        holder.vintages = vintages;
                        viewModel.wineDetails.postValue(holder);
                    }
                } catch (IOException ignored) {
                }
                // Reached after a failure too, so the page's latch is always released.
                viewModel.loadLatch.countDown();
                break;
            }
        }
    }
}
