/*
 * Picks the currency for displayed prices by trying sources in a fixed order and returning the
 * first that yields one: the saved price range's currency, the code stored under
 * pref_key_currency, then the stored country's currency, but only if the local currency table has
 * a row with that code. A country of "we" that yields no currency maps to EUR, and any other miss
 * ends at USD. Null is returned only if creating USD throws.
 */
package app.misc;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.DbCurrencyDao;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.util.Currency;
import java.util.Locale;

import app.database.AppDatabaseHelper;
import app.explore.ExplorerPrefs;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Determines which currency to use to show prices in the app.
 */
public final class CurrencyResolver {
    public static Currency resolveCurrency() {
        // a) use the currency of the user's price range?
        PriceRange priceRange = ExplorerPrefs.getPriceRange(false);

        if (priceRange != null && priceRange.currency != null) {
            return priceRange.currency;
        }

        // b) use the currency last chosen by user in the currency selector?
        if (CoreApplication.instance.getWineListPreferences().contains("pref_key_currency")) {
            Currency currency = Currency.getInstance(CoreApplication.instance.getWineListPreferences().getString("pref_key_currency", null));
            if (currency != null) {
                return currency;
            }
        }

        // c) use the currency for the given country?
        String sc = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
        Currency currency = null;
        if (sc != null) {
            try {
                // An empty language plus the stored code forms a country-only locale.
                // Currency.getInstance throws IllegalArgumentException for an unsupported country
                // and returns null for a territory without a currency; either way currency stays
                // null.
                currency = Currency.getInstance(new Locale("", sc));
            } catch (IllegalArgumentException | NullPointerException e) {
                CoreApplication.instance.logException(e);
            }
        }
        if (currency != null) {
            // The country's currency is kept only when the DbCurrency table has a row with its
            // code. For example, "de" gives EUR only if an EUR row exists; otherwise control skips
            // the "we" branch and falls through to USD.
            QueryBuilder query = AppDatabaseHelper.getDbCurrencyDao2().queryBuilder();
            WhereCondition codeCondition = DbCurrencyDao.Properties.Code.eq(currency.getCurrencyCode());
            query.where(codeCondition, new WhereCondition[0]);
            if (query.unique() != null) {
                return currency;
            }
        } else if ("we".equals(sc)) {
            try {
                return Currency.getInstance("EUR");
            } catch (IllegalArgumentException | NullPointerException e) {
                CoreApplication.instance.logException(e);
            }
        }
        try {
            return Currency.getInstance("USD");
        } catch (IllegalArgumentException | NullPointerException e) {
            CoreApplication.instance.logException(e);
        }
        return null;
    }
}
