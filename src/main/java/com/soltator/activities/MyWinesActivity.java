/*
 * Shows all of the current user's vintages, newest first, with search turned off. When the user
 * has none, the empty layout is used and its first-scan link switches to the scan tab.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.misc.UserVintageRepository;

import soltator.web.app.R;

public class MyWinesActivity extends BaseWineListActivity {

    @Override
    public final int getEmptyLayoutRes() {
        return R.layout.no_wines_my_wines;
    }

    @Override
    public final boolean supportsSearch() {
        return false;
    }

    /**
     * This field is static and mutable, so a change to it alters the order for every instance that
     * calls getListId afterwards.
     */
    public static String defaultOrder = "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
    @Override
    public final String getListId() {
        return defaultOrder;
    }

    @Override
    public final String getListName() {
        return "My wines";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The link is wired only when the user has zero vintages. first_scan is looked up only in
        // that case, which relies on the empty layout that holds it being the one inflated.
        if (UserVintageRepository.countByUser(CoreApplication.getCurrentUserId()) == 0)
            ((TextView)findViewById(R.id.first_scan)).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    goToTab(TAB_SCAN);
                }
            });
    }
}
