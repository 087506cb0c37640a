/*
 * Stores currencies fetched over the network in the local database, then asks the selection screen
 * to reload its list.
 */
package app.ui;

import app.database.AppDatabaseHelper;
import com.soltator.activities.SelectCurrencyActivity;
import com.soltator.databasemanager.vivinomodels.DbCurrency;

import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CurrencyCallback implements Callback<List<DbCurrency>> {
    public final SelectCurrencyActivity activity;

    public CurrencyCallback(SelectCurrencyActivity selectCurrencyActivity) {
        this.activity = selectCurrencyActivity;
    }

    /**
     * A failed call leaves both the database and the screen untouched.
     */
    @Override
    public final void onFailure(Call<List<DbCurrency>> call, Throwable t) {
    }

    @Override
    public final void onResponse(Call<List<DbCurrency>> call, Response<List<DbCurrency>> response) {
        List<DbCurrency> list;
        // An unsuccessful response, a null body or an empty list skips both the writes and the
        // reload.
        if (response.isSuccessful() && (list = response.body()) != null && !list.isEmpty()) {
            for (DbCurrency dbCurrency : list) {
                // Each currency is written one at a time, and one already stored is replaced
                // rather than duplicated.
                AppDatabaseHelper.getDbCurrencyDao2().insertOrReplace(dbCurrency);
            }
            SelectCurrencyActivity selectCurrencyActivity = this.activity;
            selectCurrencyActivity.loadCurrencies();
        }
    }
}
