/*
 * Shows the user's cellared wines by giving the shared wine-list base SQL fragments for ordering
 * and filtering, plus adapter settings. The ordering sorts newest cellaring first, and the filter
 * keeps rows with a positive cellar count. onCreate switches the list adapter into selection mode
 * tagged with the added-to-cellar action.
 */
package com.soltator.activities;

import android.os.Bundle;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import app.ui.adapters.MyWinesAdapter;
import app.search.filters.WineListSource;

import soltator.web.app.R;

/**
 * List of user cellared.
 */
public class CellarListActivity extends BaseWineListActivity {


    @Override
    public final String getListId() {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds "CASE WHEN UV.<cellared_at> IS NOT NULL THEN UV.<cellared_at> ELSE
        // UV.<created_at> END DESC", so rows never cellared sort by creation time.
        stringBuilder.append("CASE WHEN UV.")
                .append(UserVintageDao.Properties.Cellared_at.columnName)
                .append(" IS NOT NULL THEN UV.")
                .append(UserVintageDao.Properties.Cellared_at.columnName)
                .append(" ELSE UV.")
                .append(UserVintageDao.Properties.Created_at.columnName)
                .append(" END DESC");

        return stringBuilder.toString();
    }

    @Override
    public final String getDefaultSearchText() {
        StringBuilder stringBuilder = new StringBuilder();
        // Example result: "UV.<cellar_count> > 0" followed directly by whatever
        // getLatestVintageFilter returns, so that text must start with its own connector.
        stringBuilder.append("UV.").append(UserVintageDao.Properties.Cellar_count.columnName).append(" > 0").append(getLatestVintageFilter());
        return stringBuilder.toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyWinesAdapter adapter = wineListFragment.adapter;
        // Selection mode with the WAS_ADDED_CELLAR action type sets how taps on items in this list
        // are handled.
        adapter.selectionMode = true;
        adapter.actionType = UserVintageUnified.ActionType.WAS_ADDED_CELLAR;
    }

    @Override
    public final int getEmptyLayoutRes() {
        return R.layout.no_wines_cellar;
    }

    @Override
    public final String getListName() {
        return "My cellar";
    }

    @Override
    public final boolean supportsSearch() {
        return true;
    }

    @Override
    public final WineListSource getDefaultWineFilter() {
        return WineListSource.MYCOLLECTION_WINES;
    }

}
