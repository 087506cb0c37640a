package navigation;

import android.app.Activity;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.workers.AddWineWorker;

import java.io.IOException;

import app.http.AccountSession;
import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import retrofit2.Response;

/**
 * Opens the wine page of a label once the user has named its wine and year: the vintage is fetched
 * (made, if the backend has none of that year) and kept, with the progress bar shown meanwhile.
 */
public final class ScanResultLauncher {
    private ScanResultLauncher() {
    }

    /** Without a wine (-1), or when the backend gives no vintage, only the progress bar goes. */
    public static void launch(Activity activity, boolean lightWine, UserVintage userVintage, LabelScan labelScan,
            String vintageYear, long wineId, View progressBar) {
        if (wineId == -1) {
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        new Thread(() -> {
            Vintage vintage = null;
            try {
                Response<VintageBackend> response = AccountSession.getInstance().getApiService()
                        .createNewVintage(wineId, vintageYear, new CreateNewVintageBody()).execute();
                if (response.isSuccessful() && response.body() != null) {
                    vintage = VintageHelper.saveVintage(response.body(), false);
                    // the picked wine and year become the label's and her wine's, which goes to the backend
                    if (labelScan != null) {
                        labelScan.setVintage(vintage);
                        labelScan.update();
                    }
                    if (userVintage != null) {
                        userVintage.setLocal_vintage(vintage);
                        userVintage.update();
                        AddWineWorker.enqueueAddWine(userVintage);
                    }
                }
            } catch (IOException ignored) {
            }
            final Vintage found = vintage;
            activity.runOnUiThread(() -> {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (found == null) {
                    return;
                }
                AddToCartRequest request = new AddToCartRequest(activity);
                request.setVintage(found);
                if (userVintage != null) {
                    request.localUserVintageId = userVintage.getLocal_id();
                }
                request.setLabelScan(labelScan);
                request.showTastingNotes = !lightWine;
                request.trackingSource = TrackingSource.SCAN;
                request.launch();
            });
        }).start();
    }
}
