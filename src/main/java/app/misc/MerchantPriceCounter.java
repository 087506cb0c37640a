package app.misc;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;

import j10.b_2;
import j10.d_2;
import j10.y_2;

import java.util.HashMap;

/**
 * Counts the merchants that can sell this vintage at checkout and keeps that count in a map shared
 * across calls, keyed by vintage id.
 */
public final class MerchantPriceCounter implements d_2<MerchantCheckoutPricesAndAvailability> {
    public final HashMap countsByVintage;
    public final Vintage vintage;
    public final AddressValidator.ValidationCallback callback;

    @Override // j10.d_2
    public final void d(b_2<MerchantCheckoutPricesAndAvailability> call, y_2<MerchantCheckoutPricesAndAvailability> apiResponse) {
        MerchantCheckoutPricesAndAvailability pricesAndAvailability;
        int merchantCount = 0;

        if (apiResponse.a() && (pricesAndAvailability = apiResponse.b) != null && pricesAndAvailability.merchants_with_prices != null) {
            for (MerchantWithCheckoutPrices info : pricesAndAvailability.merchants_with_prices) {
                // A merchant counts only with status 3 and at least one price. A null merchant,
                // null prices or an empty price list skips the entry.
                if (info.merchant != null && info.merchant.getStatus() == 3 && (info.prices != null && !info.prices.isEmpty())) {
                    merchantCount++;
                }
            }
        }

        // A count of zero removes the entry instead of storing 0. The callback fires only when at
        // least one merchant qualifies.
        if (merchantCount > 0) {
            this.countsByVintage.put(vintage.getId(), merchantCount);
            this.callback.onSuccess();
        } else {
            this.countsByVintage.remove(Long.valueOf(vintage.getId()));
        }
    }

    public MerchantPriceCounter(HashMap countsByVintage, Vintage vintage, AddressValidator.ValidationCallback callback) {
        this.countsByVintage = countsByVintage;
        this.vintage = vintage;
        this.callback = callback;
    }

    @Override // j10.d_2
    public final void b(b_2<MerchantCheckoutPricesAndAvailability> call, Throwable throwable) {
        // A failed call also drops the entry and does not notify the callback.
        this.countsByVintage.remove(Long.valueOf(vintage.getId()));
    }
}
