/*
 * Fetches one vintage's details from the backend for the user's stored country and state, then
 * saves the reply locally through VintageHelper.saveVintage.
 */
package app.jobs2;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;

import app.misc.VintageHelper;
import retrofit2.Response;

/**
 * Reloads a vintage's details (prices, top lists, highlights) from the backend into the local
 * database.
 */
public final class VintageSyncJob extends BackgroundJob {
    public final Vintage vintage;

    public VintageSyncJob(Vintage vintage) {
        super(new y4.p_2(1).a());
        this.vintage = vintage;
    }

    @Override
    public void execute() throws Throwable {
        SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
        // The vintage id is sent as a string. Country and state come from the wine list
        // preferences and are null when they were never set.
        Response<VintageBackend> response = getRestInterface().getVintageDetails(String.valueOf(vintage.getId()), true, TopListInclude.reference, true,
                preferences.getString("pref_key_country", null), null, preferences.getString("pref_key_state", null)).execute();
        // A failed reply or an empty body leaves the stored vintage as it was. Network errors
        // thrown by execute() propagate out of this method.
        if (response.isSuccessful() && response.body() != null) {
            VintageHelper.saveVintage(response.body(), true);
        }
    }
}
