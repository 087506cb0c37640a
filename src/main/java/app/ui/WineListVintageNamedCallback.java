/*
 * Callback for a vintage request on the wine list result screen that passes a positive returned
 * id, with the wine name fixed at construction, to onVintageLoaded. Error responses, non-positive
 * ids and failures do nothing.
 */
package app.ui;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Opens a loaded vintage with the given wine name on the wine list result screen. */
public final class WineListVintageNamedCallback implements Callback<VintageBackend> {

    public final WineListResultActivity activity;
    /**
     * The name is captured when the request is made, so later edits to the screen's name input do
     * not change what is passed on.
     */
    public final String wineName;

    public WineListVintageNamedCallback(WineListResultActivity activity, String wineName) {
        this.activity = activity;
        this.wineName = wineName;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        if (response.isSuccessful() && response.body().getId() > 0) {
            activity.onVintageLoaded(response.body().getId(), wineName);
        }
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {

    }
}
