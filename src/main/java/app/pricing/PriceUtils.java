package app.pricing;

import app.checkout2.CheckoutNavigator;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.List;

/**
 * Helpers over a merchant's checkout prices.
 */
public final class PriceUtils {
    private PriceUtils() {
    }

    /** True when at least one of the prices is discounted; null or empty gives false. */
    public static boolean hasDiscountPrice(List<CheckoutPriceBackend> prices) {
        if (prices == null) {
            return false;
        }
        for (CheckoutPriceBackend price : prices) {
            if (CheckoutNavigator.isDiscounted(price)) {
                return true;
            }
        }
        return false;
    }
}
