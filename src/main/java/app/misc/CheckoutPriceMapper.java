package app.misc;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public final class CheckoutPriceMapper {
    /**
     * Returns null when priceState is null, when its prices hold no entry for wineId, or when that
     * entry is null. Otherwise copies id, amount and currency into a new object.
     */
    public static CheckoutPriceBackend toCheckoutPrice(long wineId, PriceAvailabilityHelper.PriceResult priceState) {
        if (priceState != null && priceState.prices.containsKey(wineId)) {
            PriceAvailabilityResponse.Price availablePrice = priceState.prices.get(wineId, null);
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
