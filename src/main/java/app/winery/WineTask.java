package app.winery;

import app.database.AppDatabaseHelper;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.WineryBackend;
import com.soltator.viewModels.VintageDetailsViewModel;

import java.io.IOException;

import retrofit2.Response;

/**
 * Background work of the vintage page that needs the vintage and its wine; the action picks what
 * runs. Action 2 fetches the wine's winery and stores it, so the page reads it from the database.
 */
public final class WineTask implements Runnable {
    public final Object target;
    public final Object vintage;
    public final Object wine;
    public final int action;

    public WineTask(Object target, Object vintage, Object wine, int action) {
        this.target = target;
        this.vintage = vintage;
        this.wine = wine;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 2: {
                VintageDetailsViewModel viewModel = (VintageDetailsViewModel) target;
                Long wineryId = ((Wine) wine).getWinery_id();
                try {
                    Response<WineryBackend> response = viewModel.restInterface.getWinery(String.valueOf(wineryId)).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        AppDatabaseHelper.getWineryDao().insertOrReplace(response.body());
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
