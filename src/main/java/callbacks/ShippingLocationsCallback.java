package callbacks;

import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.viewModels.QuantityPickerViewModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the merchant's valid shipping locations to the quantity picker's model; a failure leaves
 * them as they were.
 */
public final class ShippingLocationsCallback implements Callback<ValidShippingLocations> {
    public final QuantityPickerViewModel model;

    public ShippingLocationsCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<ValidShippingLocations> call, Response<ValidShippingLocations> response) {
        if (response.isSuccessful() && response.body() != null) {
            model.shippingLocations.postValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ValidShippingLocations> call, Throwable t) {
    }
}
