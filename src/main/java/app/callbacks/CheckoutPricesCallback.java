package app.callbacks;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.viewModels.QuantityPickerViewModel;

import app.state.LoadState;

/**
 * Hands the merchants' checkout prices to the quantity picker's model: the prices, then
 * SUCCESSFUL; a failed or empty reply posts FAILED.
 */
public final class CheckoutPricesCallback implements j10.d_2<MerchantCheckoutPricesAndAvailability> {
    public final QuantityPickerViewModel model;

    public CheckoutPricesCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void d(j10.b_2<MerchantCheckoutPricesAndAvailability> call, j10.y_2<MerchantCheckoutPricesAndAvailability> response) {
        if (response.a() && response.b != null) {
            model.checkoutPrices.postValue(response.b);
            model.checkoutPricesState.postValue(LoadState.SUCCESSFUL);
        } else {
            model.checkoutPricesState.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void b(j10.b_2<MerchantCheckoutPricesAndAvailability> call, Throwable t) {
        model.checkoutPricesState.postValue(LoadState.FAILED);
    }
}
