/*
 * Receives the merchant checkout prices request and reports the outcome to the quantity picker's
 * model. Only a successful reply with a body replaces the prices; every other outcome posts FAILED
 * and leaves any earlier prices in place.
 */
package app.callbacks;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.viewModels.QuantityPickerViewModel;

import app.state.LoadState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the merchants' checkout prices to the quantity picker's model: the prices, then
 * SUCCESSFUL; a failed or empty reply posts FAILED.
 */
public final class CheckoutPricesCallback implements Callback<MerchantCheckoutPricesAndAvailability> {
    public final QuantityPickerViewModel model;

    public CheckoutPricesCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<MerchantCheckoutPricesAndAvailability> call, Response<MerchantCheckoutPricesAndAvailability> response) {
        // An error status such as 404, or a 2xx with no body, counts as a failure.
        if (response.isSuccessful() && response.body() != null) {
            // The prices are posted before the state, so an observer reacting to SUCCESSFUL reads
            // the new prices and not the previous ones.
            model.checkoutPrices.postValue(response.body());
            model.checkoutPricesState.postValue(LoadState.SUCCESSFUL);
        } else {
            model.checkoutPricesState.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void onFailure(Call<MerchantCheckoutPricesAndAvailability> call, Throwable t) {
        // Network errors and request exceptions end here; no prices are posted, so checkoutPrices
        // keeps whatever value it had.
        model.checkoutPricesState.postValue(LoadState.FAILED);
    }
}
