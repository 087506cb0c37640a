package app.callbacks;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.viewModels.QuantityPickerViewModel;

/**
 * Hands the shipping country's address format to the quantity picker's model; a failure leaves it
 * as it was.
 */
public final class AddressFormatLoadCallback implements j10.d_2<AddressFormat> {
    public final QuantityPickerViewModel model;

    public AddressFormatLoadCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void d(j10.b_2<AddressFormat> call, j10.y_2<AddressFormat> response) {
        if (response.a() && response.b != null) {
            model.addressFormat.postValue(response.b);
        }
    }

    @Override
    public void b(j10.b_2<AddressFormat> call, Throwable t) {
    }
}
