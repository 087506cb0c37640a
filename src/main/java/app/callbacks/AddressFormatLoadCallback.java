package app.callbacks;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.viewModels.QuantityPickerViewModel;

/**
 * Hands the shipping country's address format to the quantity picker's model; a failure leaves it
 * as it was.
 */
public final class AddressFormatLoadCallback implements retrofit2.Callback<AddressFormat> {
    public final QuantityPickerViewModel model;

    public AddressFormatLoadCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(retrofit2.Call<AddressFormat> call, retrofit2.Response<AddressFormat> response) {
        if (response.isSuccessful() && response.body() != null) {
            model.addressFormat.postValue(response.body());
        }
    }

    @Override
    public void onFailure(retrofit2.Call<AddressFormat> call, Throwable t) {
    }
}
