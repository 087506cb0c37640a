package callbacks;

import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.viewModels.QuantityPickerViewModel;

/**
 * Hands the merchant's valid shipping locations to the quantity picker's model; a failure leaves
 * them as they were.
 */
public final class ShippingLocationsCallback implements retrofit2.Callback<ValidShippingLocations> {
    public final QuantityPickerViewModel model;

    public ShippingLocationsCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(retrofit2.Call<ValidShippingLocations> call, retrofit2.Response<ValidShippingLocations> response) {
        if (response.isSuccessful() && response.body() != null) {
            model.shippingLocations.postValue(response.body());
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ValidShippingLocations> call, Throwable t) {
    }
}
