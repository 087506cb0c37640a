package app.util;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/** Formatting helpers of the explore screens. */
public final class AppUtils {
    public AppUtils() {
    }

    /** The price in the locale's currency format, in the given currency, with fractionDigits decimals. */
    public static String formatPrice(float price, Currency currency, Locale locale, int fractionDigits) {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        if (currency != null) {
            format.setCurrency(currency);
        }
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
        return format.format(price);
    }

    /** Throws an IllegalStateException with the message when the state is false. */
    public static void checkStateFormat(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
