/*
 * Splits the merchants in a checkout price-and-availability response into an available list and an
 * unavailable list, and counts the available ones. Each call to setAvailability replaces the
 * previous split.
 */
package checkout;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;

import java.util.ArrayList;
import java.util.Iterator;

public final class MerchantAvailabilityFilter
{
    public ArrayList<MerchantWithCheckoutPrices> availableMerchants = new ArrayList<>();
    public int availableCount = 0;
    public ArrayList<MerchantWithCheckoutPrices> unavailableMerchants = new ArrayList<>();

    public final void setAvailability(final MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability) {
        // If the response or its merchant list is null, the count is zeroed but both lists are
        // left as they were.
        this.availableCount = 0;
        if (merchantCheckoutPricesAndAvailability == null || merchantCheckoutPricesAndAvailability.merchants_with_prices == null) {
            return;
        }
        this.availableMerchants = new ArrayList<>();
        this.unavailableMerchants = new ArrayList<>();
        Iterator<MerchantWithCheckoutPrices> it = merchantCheckoutPricesAndAvailability.merchants_with_prices.iterator();
        while (it.hasNext()) {
            final MerchantWithCheckoutPrices next = it.next();
            // Entries without a merchant or a merchant country go into neither list; only status 3
            // counts as available, and every other status counts as unavailable.
            if (next.merchant == null || next.merchant.getCountry() == null) {
                continue;
            }
            if (next.merchant.getStatus() == 3) {
                this.availableMerchants.add(next);
                ++this.availableCount;
            }
            else {
                this.unavailableMerchants.add(next);
            }
        }
    }
}
