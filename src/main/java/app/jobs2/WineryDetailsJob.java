package app.jobs2;

import com.soltator.restmanager.vivinomodels.WineBackend;

import java.io.IOException;
import java.util.List;

import app.misc.VintageHelper;
import retrofit2.Response;

/**
 * Loads the wines of a winery from the backend, with their vintages when asked, and keeps the
 * vintages (and through them the wines) in the local store that the winery page's lists read.
 */
public final class WineryDetailsJob extends BackgroundJob {
    public final long wineryId;
    public final boolean includeVintages;

    public WineryDetailsJob(long wineryId, boolean includeVintages) {
        super(1, "winery_" + wineryId);
        this.wineryId = wineryId;
        this.includeVintages = includeVintages;
    }

    @Override
    public final void execute() throws IOException {
        Response<List<WineBackend>> response = getRestInterface().getWineryWines(wineryId, includeVintages, 0).execute();
        // A failed answer leaves the stored wines as they were.
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        for (WineBackend wine : response.body()) {
            VintageHelper.toVintages(wine.vintages);
        }
        // the winery's page lists them now
        publish(this);
    }
}
