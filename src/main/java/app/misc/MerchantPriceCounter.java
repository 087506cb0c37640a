/*
 * Retrofit callback that counts, for one vintage, the merchants in a checkout-prices response
 * whose status is 3 and whose price list is non-empty, and writes that count into a map shared
 * with the caller, keyed by vintage id. A count above zero is stored and triggers onSuccess. A
 * zero count, an unsuccessful response, a null body or a transport failure removes the vintage's
 * entry without calling the callback.
 */
package app.misc;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public final class MerchantPriceCounter implements Callback<MerchantCheckoutPricesAndAvailability> {
    public final HashMap countsByVintage;
    public final Vintage vintage;
    public final AddressValidator.ValidationCallback callback;

    @Override // retrofit2.Callback
    public final void onResponse(Call<MerchantCheckoutPricesAndAvailability> call, Response<MerchantCheckoutPricesAndAvailability> apiResponse) {
        MerchantCheckoutPricesAndAvailability pricesAndAvailability;
        int merchantCount = 0;

        if (apiResponse.isSuccessful() && (pricesAndAvailability = apiResponse.body()) != null && pricesAndAvailability.merchants_with_prices != null) {
            for (MerchantWithCheckoutPrices info : pricesAndAvailability.merchants_with_prices) {
                if (info.merchant != null && info.merchant.getStatus() == 3 && (info.prices != null && !info.prices.isEmpty())) {
                    merchantCount++;
                }
            }
        }

        if (merchantCount > 0) {
            // Example: four merchants listed, two with status 3 and prices, stores 2 for this
            // vintage id.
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

    @Override // retrofit2.Callback
    public final void onFailure(Call<MerchantCheckoutPricesAndAvailability> call, Throwable throwable) {
        this.countsByVintage.remove(Long.valueOf(vintage.getId()));
    }
}
