package app.price;

import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * Writes the price that the user paid for a wine, in its currency.
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    /** The user vintage's price with its currency sign, or an empty text when it has none. */
    public static String formatPrice(UserVintage userVintage) {
        Price price = userVintage.getLocal_price();
        if (price == null || price.getAmount() == null) {
            return "";
        }
        NumberFormat format = NumberFormat.getCurrencyInstance();
        if (price.getCurrency() != null) {
            try {
                format.setCurrency(Currency.getInstance(price.getCurrency()));
            } catch (IllegalArgumentException unknownCurrency) {
                return price.getAmount() + " " + price.getCurrency();
            }
        }
        return format.format(price.getAmount());
    }
}
