package app.callbacks;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.viewModels.QuantityPickerViewModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the shipping country's address format to the quantity picker's model; a failure leaves it
 * as it was.
 */
public final class AddressFormatLoadCallback implements Callback<AddressFormat> {
    public final QuantityPickerViewModel model;

    public AddressFormatLoadCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        if (response.isSuccessful() && response.body() != null) {
            model.addressFormat.postValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<AddressFormat> call, Throwable t) {
    }
}
