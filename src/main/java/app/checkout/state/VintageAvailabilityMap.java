/*
 * Indexes a wine's per-vintage checkout prices and availability by vintage id, alongside a market
 * string. The constructor walks the vintages list. For each entry that has availability with a
 * vintage, it copies the response's market onto the entry and stores the entry in the map. Entries
 * missing either are skipped, and a null response or list leaves the map empty.
 */
package app.checkout.state;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.HashMap;
import java.util.List;

public final class VintageAvailabilityMap {
    public final HashMap availabilityByVintage = new HashMap();
    public String market;

    public VintageAvailabilityMap(String str, WineIndexCheckoutPricesAndAvailability wineIndexCheckoutPricesAndAvailability) {
        this.market = str;
        if (wineIndexCheckoutPricesAndAvailability != null) {
            List<MerchantCheckoutPricesAndAvailability> list = wineIndexCheckoutPricesAndAvailability.vintages;
            if (list != null) {
                for (MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability : list) {
                    PriceAvailabilityBackend priceAvailabilityBackend = merchantCheckoutPricesAndAvailability.availability;
                    if (priceAvailabilityBackend != null) {
                        PriceAvailabilityBackend.MyVintage myVintage = priceAvailabilityBackend.vintage;
                        if (myVintage != null) {
                            merchantCheckoutPricesAndAvailability.market = wineIndexCheckoutPricesAndAvailability.market;
                            // A later entry with the same vintage id replaces the earlier one in
                            // the map.
                            this.availabilityByVintage.put(myVintage.id, merchantCheckoutPricesAndAvailability);
                        }
                    }
                }
            }
        }
    }
}
