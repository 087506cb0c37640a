/*
 * Retrofit callback that, for a successful response, stores the vintage locally and then hands the
 * activity the record read back from the database by that vintage's id, not the network object
 * itself.
 */
package app.ui;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.misc.VintageHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.database.AppDatabaseHelper;

public final class BuyingOptionsVintageCallback implements Callback<VintageBackend> {
    public final BuyingOptionsActivity activity;

    public BuyingOptionsVintageCallback(BuyingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        if (response.isSuccessful()) {
            VintageBackend result = response.body();
            VintageHelper.saveVintage(result, false);
            activity.onVintageLoaded(AppDatabaseHelper.getVintageDao2().load(result.getId()));
        }
    }

    /**
     * Failures, like unsuccessful responses, end without any call to the activity.
     */
    @Override
    public final void onFailure(Call<VintageBackend> call, Throwable t) {
    }
}
