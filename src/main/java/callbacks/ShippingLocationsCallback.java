package callbacks;

import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.viewModels.QuantityPickerViewModel;

/**
 * Hands the merchant's valid shipping locations to the quantity picker's model; a failure leaves
 * them as they were.
 */
public final class ShippingLocationsCallback implements j10.d_2<ValidShippingLocations> {
    public final QuantityPickerViewModel model;

    public ShippingLocationsCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void d(j10.b_2<ValidShippingLocations> call, j10.y_2<ValidShippingLocations> response) {
        if (response.a() && response.b != null) {
            model.shippingLocations.postValue(response.b);
        }
    }

    @Override
    public void b(j10.b_2<ValidShippingLocations> call, Throwable t) {
    }
}
