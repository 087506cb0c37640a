package app.ui;

import app.database.AppDatabaseHelper;
import com.soltator.activities.SelectCurrencyActivity;
import com.soltator.databasemanager.vivinomodels.DbCurrency;

import java.util.List;

public final class CurrencyCallback implements j10.d_2<List<DbCurrency>> {
    public final SelectCurrencyActivity activity;

    public CurrencyCallback(SelectCurrencyActivity selectCurrencyActivity) {
        this.activity = selectCurrencyActivity;
    }

    @Override
    public final void b(j10.b_2<List<DbCurrency>> call, Throwable t) {
    }

    @Override
    public final void d(j10.b_2<List<DbCurrency>> call, j10.y_2<List<DbCurrency>> response) {
        List<DbCurrency> list;
        // Failed, null or empty responses change nothing. Each currency is inserted or replaced,
        // and the list is shown only afterwards.
        if (response.a() && (list = response.b) != null && !list.isEmpty()) {
            for (DbCurrency dbCurrency : list) {
                AppDatabaseHelper.getDbCurrencyDao2().insertOrReplace(dbCurrency);
            }
            SelectCurrencyActivity selectCurrencyActivity = this.activity;
            selectCurrencyActivity.loadCurrencies();
        }
    }
}
