/*
 * Captures the Currency type for Gson through an empty TypeToken subclass.
 */
package app.json;

import com.google.gson.reflect.TypeToken;

import java.util.Currency;

public final class CurrencyTypeToken extends TypeToken<Currency> {
}
