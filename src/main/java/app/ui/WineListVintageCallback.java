/*
 * Callback for a vintage request from the wine list result screen. On success with a positive id,
 * it passes the id and the current text of the wine name input to onVintageLoaded. Failures are
 * ignored.
 */
package app.ui;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Opens a loaded vintage with the typed wine name on the wine list result screen. */
public final class WineListVintageCallback implements Callback<VintageBackend> {

    public final WineListResultActivity activity;

    public WineListVintageCallback(WineListResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        // The name is read from the input when the response arrives, so edits made while the
        // request was pending are included. Ids of zero or below are ignored.
        if (response.isSuccessful() && response.body().getId() > 0) {
            activity.onVintageLoaded(response.body().getId(), activity.wineNameInput.getText());
        }
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {

    }
}
