/*
 * After a price-availability request for a promo, stores each returned vintage's price and
 * availability under the response's market, then opens the quantity picker for the promo id. The
 * picker opens whether the request succeeded, returned an error status or failed outright. Only
 * the storing step depends on a successful body that contains vintages.
 */
package app.ui;

import com.soltator.activities.PromosLandingActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.misc.PriceAvailabilityHelper;
import app.misc.QuantityPickerLauncher;

import java.util.Map;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PromoPriceCallback implements Callback<PriceAvailabilityResponse> {

    public final PromosLandingActivity activity;
    public final long promoId;

    public PromoPriceCallback(PromosLandingActivity activity, long promoId) {
        this.activity = activity;
        this.promoId = promoId;
    }

    @Override
    public void onResponse(Call<PriceAvailabilityResponse> call, Response<PriceAvailabilityResponse> response) {
        if (response.isSuccessful()) {
            PriceAvailabilityResponse price_availability = response.body();
            // A null body or a missing vintages map skips storing but still falls through to the
            // picker.
            if (price_availability != null && price_availability.vintages != null) {
                for (Map.Entry<Long, PriceAvailabilityBackend> entry : price_availability.vintages.entrySet()) {
                    PriceAvailabilityHelper.storePriceAvailability(entry.getKey(), entry.getValue(), price_availability.market);
                }
            }
        }
        QuantityPickerLauncher launcher = new QuantityPickerLauncher(activity);
        // The promo id fills both vintage fields, and the fixed source string records where the
        // picker was opened from.
        launcher.vintageId = promoId;
        launcher.requestedVintageId = promoId;
        launcher.sourceString = "VC Promo page";
        launcher.launchQuantityPicker();
    }

    @Override
    public void onFailure(Call<PriceAvailabilityResponse> call, Throwable t) {
        // Failure takes the same path as success, just without storing anything.
        QuantityPickerLauncher launcher = new QuantityPickerLauncher(activity);
        launcher.vintageId = promoId;
        launcher.requestedVintageId = promoId;
        launcher.sourceString = "VC Promo page";
        launcher.launchQuantityPicker();
    }
}
