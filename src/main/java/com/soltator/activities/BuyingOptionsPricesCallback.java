/*
 * Handles the result of a checkout prices-and-availability request for a vintage's buying options.
 * On a successful response with data, each returned merchant entry that carries a vintage becomes
 * a VintageOption for the list and a MerchantAvailabilityFilter, which is stored in the activity's
 * merchantFilters under that vintage id. Whether the call succeeds, fails or returns nothing,
 * setVintages is then called with the list or null, followed by finishLoading, so the activity
 * leaves its loading state on every outcome.
 */
package com.soltator.activities;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;

import checkout.MerchantAvailabilityFilter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public final class BuyingOptionsPricesCallback implements Callback<WineIndexCheckoutPricesAndAvailability> {
    public final BuyingOptionsActivity activity;
    public final long vintageId;
    /**
     * Passed through unchanged to setVintages on both the success and the failure path.
     */
    public final List vintages;

    @Override
    public final void onResponse(Call<WineIndexCheckoutPricesAndAvailability> wineIndexCheckoutPricesAndAvailabilityCall, Response<WineIndexCheckoutPricesAndAvailability> response) {
        // Stays null for an unsuccessful response, a null body or a null vintages list, so
        // setVintages then gets the same null as on failure.
        List<BuyingOptionsActivity.VintageOption> vintageList = null;

        if (response.isSuccessful()) {
            WineIndexCheckoutPricesAndAvailability data = response.body();

            if (data != null) {
                if (data.vintages != null) {
                    vintageList = new ArrayList<>();
                    for (MerchantCheckoutPricesAndAvailability merchantAvailability : data.vintages) {
                        // Entries without availability or without a vintage are skipped, adding
                        // neither an option nor a filter.
                        if (merchantAvailability.availability != null && merchantAvailability.availability.vintage != null) {
                            // Copies the response-level market onto each entry before it is handed
                            // to its filter.
                            merchantAvailability.market = data.market;
                            vintageList.add(new BuyingOptionsActivity.VintageOption(merchantAvailability.availability.vintage.id, null, merchantAvailability.availability.vintage.year));
                            MerchantAvailabilityFilter filter = new MerchantAvailabilityFilter();
                            filter.setAvailability(merchantAvailability);
                            activity.merchantFilters.put(merchantAvailability.availability.vintage.id, filter);
                        }
                    }
                }
            }
        }
        BuyingOptionsActivity.setVintages(activity, vintageId, vintageList, vintages);
        BuyingOptionsActivity.finishLoading(activity, vintageId);
    }

    @Override
    public final void onFailure(Call<WineIndexCheckoutPricesAndAvailability> wineIndexCheckoutPricesAndAvailabilityCall, Throwable throwable) {
        BuyingOptionsActivity.setVintages(activity, vintageId, null, vintages);
        BuyingOptionsActivity.finishLoading(activity, vintageId);
    }

    public BuyingOptionsPricesCallback(BuyingOptionsActivity activity, long vintageId, List vintages) {
        this.activity = activity;
        this.vintageId = vintageId;
        this.vintages = vintages;
    }

}
