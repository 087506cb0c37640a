/*
 * Completes the vintage creation started from the vintage selection screen, unless the activity is
 * already finishing. A successful response with a body first stores the vintage locally when the
 * database has none with its id. It then sends an add-to-cart request for that vintage, tagged as
 * global search. A successful empty body sends no request, while an error response or a failure
 * sends one with the wine's id. Every path that passes the finishing check then closes the dialog
 * and finishes the screen.
 */
package app.ui;

import android.app.ProgressDialog;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.database.AppDatabaseHelper;
import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Manages the vintage selection callback from the API when a vintage year is selected for a wine on the vintage selection screen. */
public final class VintageSelectCallback implements Callback<VintageBackend> {

    public final SelectVintageActivity activity;
    public final ProgressDialog dialog;

    public VintageSelectCallback(SelectVintageActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        // When the screen is already finishing, the response is dropped and the dialog is left as
        // it is.
        if (activity.isFinishing()) {
            return;
        }
        if (response.isSuccessful()) {
            VintageBackend vintageBackend = response.body();
            if (vintageBackend != null) {
                // The local lookup by id means saveVintage runs only when no vintage with that id
                // is stored yet.
                Vintage vintage = AppDatabaseHelper.getVintageDao2().load(vintageBackend.getId());
                if (vintage == null) {
                    VintageHelper.saveVintage(vintageBackend, false);
                }
                AddToCartRequest addToCartRequest = new AddToCartRequest(activity);
                addToCartRequest.setVintageId(vintageBackend.getId());
                addToCartRequest.source = TrackingSource.GLOBAL_SEARCH;
                addToCartRequest.send();
            }
            // This path dismisses the dialog only while it is showing, whereas the error and
            // failure paths dismiss it unconditionally.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            activity.supportFinishAfterTransition();
            return;
        }
        AddToCartRequest addToCartRequest2 = new AddToCartRequest(activity);
        // An error response falls back to the wine's id because there is no returned vintage id to
        // use.
        addToCartRequest2.setVintageId(activity.wine.getId());
        addToCartRequest2.source = TrackingSource.GLOBAL_SEARCH;
        addToCartRequest2.send();
        dialog.dismiss();
        activity.supportFinishAfterTransition();
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {
        // Applies the same finishing guard as onResponse, so nothing is sent or closed after the
        // screen has started finishing.
        if (activity.isFinishing()) {
            return;
        }
        AddToCartRequest addToCartRequest = new AddToCartRequest(activity);
        addToCartRequest.setVintageId(activity.wine.getId());
        addToCartRequest.source = TrackingSource.GLOBAL_SEARCH;
        addToCartRequest.send();
        dialog.dismiss();
        activity.supportFinishAfterTransition();
    }
}
