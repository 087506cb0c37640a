package app.misc;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public final class CheckoutPriceMapper {
    /**
     * Returns null when priceState is null, when prices.c(wineId) is false, or when prices.f gives
     * no price. Otherwise copies id, amount and currency into a new object.
     */
    public static CheckoutPriceBackend toCheckoutPrice(long wineId, PriceAvailability.Snapshot priceState) {
        if (priceState != null && priceState.prices.c(wineId)) {
            PriceAvailabilityResponse.Price availablePrice = priceState.prices.f(wineId, null);
            if (availablePrice != null) {
                CheckoutPriceBackend checkoutPriceBackend = new CheckoutPriceBackend();
                checkoutPriceBackend.id = availablePrice.id;
                checkoutPriceBackend.amount = availablePrice.amount;
                checkoutPriceBackend.currency = availablePrice.currency;
                return checkoutPriceBackend;
            }
            return null;
        }
        return null;
    }
}
