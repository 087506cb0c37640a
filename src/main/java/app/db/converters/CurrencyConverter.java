/*
 * Stores a Currency as its ISO 4217 code and rebuilds it with Currency.getInstance.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.Currency;

public final class CurrencyConverter implements PropertyConverter<Currency, String> {
    public final Currency convertToEntityProperty(String str) {
        try {
            return str != null ? Currency.getInstance(str) : null;
        } catch (IllegalArgumentException unused) {
            // A non-null code that the JDK does not recognise falls back to US dollars instead of
            // failing the read; null text still gives null.
            return Currency.getInstance("USD");
        }
    }

    public final String convertToDatabaseValue(Currency currency) {
        if (currency == null) {
            return null;
        }
        return currency.getCurrencyCode();
    }
}
