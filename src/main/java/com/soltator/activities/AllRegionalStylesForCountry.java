/*
 * Lists one user's wine styles from a single country, read from the local database and shown
 * through an adapter with a row click listener.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import java.util.List;

import app.database.AppDatabaseHelper;
import app.ui.RegionalStyleClickListener;
import app.ui.adapters.WineStyleArrayAdapter;
import soltator.web.app.R;

/**
 * The regional styles of one country ("country_code" extra) that a user ("userId" extra, else the
 * current user) has tried; a row opens the style's page.
 */
public class AllRegionalStylesForCountry extends BaseFragmentActivity {
    public ListView styleList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_regional_styles);
        styleList = findViewById(R.id.style_list);
        // Without the extra the list is the current user's.
        long userId = getIntent().getLongExtra("userId", CoreApplication.getCurrentUserId());
        String countryCode = getIntent().getStringExtra("country_code");
        // Raw WHERE on the user-style table with two placeholders, the user id as text and the
        // country code; the subquery keeps only style ids whose country matches. A null code is
        // passed as an empty string, which matches only styles whose country is empty.
        List<UserWineStyle> styles = AppDatabaseHelper.getUserWineStyleDao().queryRaw(
                "WHERE T." + UserWineStyleDao.Properties.User_id.columnName + " = ? AND T." + UserWineStyleDao.Properties.Style_id.columnName
                        + " IN (SELECT " + WineStyleDao.Properties.Id.columnName + " FROM WINE_STYLE WHERE "
                        + WineStyleDao.Properties.Country.columnName + " = ?)",
                String.valueOf(userId), countryCode == null ? "" : countryCode);
        styleList.setAdapter(new WineStyleArrayAdapter(this, styles));
        styleList.setOnItemClickListener(new RegionalStyleClickListener(this));
    }
}
