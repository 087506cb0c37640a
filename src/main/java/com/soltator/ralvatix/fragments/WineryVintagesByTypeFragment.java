/*
 * Lists the other wines of a winery, leaving out the wine of a given user vintage, optionally
 * narrowed to one wine type or to all types except an excluded set. newInstance packs the winery
 * id, user vintage id, column count and excluded types into arguments. onCreateView reads them
 * back, and onViewCreated runs a raw query on the calling thread and hands the wrapped vintages to
 * the base class's adapter.
 */
package com.soltator.ralvatix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.database.AppDatabaseHelper;
import app.search.AlgoliaWineSearch;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.othermodels.WineryReviewStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;

import adapters.VintageAdapter;

import app.search.SearchResultItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WineryVintagesByTypeFragment extends VintageBoxFragment {
    public WineType wineType;
    public long wineryId;
    public long userVintageId;

    public static WineryVintagesByTypeFragment newInstance(Set<WineType> excludeWineTypes, long wineryId, UserVintage userVintage) {
        WineryVintagesByTypeFragment fragment = new WineryVintagesByTypeFragment();
        Bundle args = new Bundle();
        // Wineries whose review status is Completed get a two-column grid; any other status gets a
        // single-column list. The winery row is expected to exist locally.
        if (AppDatabaseHelper.getWineryDao().load(wineryId).getReview_status() == WineryReviewStatus.Completed) {
            args.putInt("column-count", 2);
        } else {
            args.putInt("column-count", 1);
        }
        args.putLong("arg_winery_id", wineryId);
        args.putLong("arg_user_vintage_id", userVintage.getLocal_id());
        // An empty set leaves the key out, so onViewCreated falls back to the unfiltered query.
        if (!excludeWineTypes.isEmpty()) {
            StringBuffer wineTypesStringBuffer = new StringBuffer();
            for (WineType wineType : excludeWineTypes) {
                wineTypesStringBuffer.append(wineType.number());
                wineTypesStringBuffer.append(",");
            }
            // Drops the trailing comma: types numbered 1 and 3 give "1,3," and then "1,3"; the
            // order follows the set's iteration.
            wineTypesStringBuffer.setLength(wineTypesStringBuffer.length() - 1);
            args.putString("arg_excluded_wine_types", wineTypesStringBuffer.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override // com.soltator.ralvatix.fragments.VintageBoxFragment, androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rv = super.onCreateView(layoutInflater, viewGroup, bundle);
        wineryId = getArguments().getLong("arg_winery_id");
        userVintageId = getArguments().getLong("arg_user_vintage_id");
        // newInstance does not set arg_wine_type; getSerializable returns null when it is absent,
        // and the key's presence, not this value, picks the query below.
        wineType = (WineType) getArguments().getSerializable("arg_wine_type");
        return rv;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String sql;
        List<Object> bindParams = new ArrayList<>();

        UserVintage winePictureVintage = AppDatabaseHelper.getUserVintageDao().load(userVintageId);
        long winePictureWineId = winePictureVintage.getLocal_vintage().getWine_id();
        // All three queries share the first two parameters: the user vintage's own wine id,
        // excluded through <>, then the winery id.
        bindParams.add(winePictureWineId);
        bindParams.add(wineryId);

        if (getArguments().containsKey("arg_wine_type")) {
            // A single wine type takes a third parameter, added just after.
            sql = " JOIN " + "WINE" + " W " + " ON W." + WineDao.Properties.Id.columnName + " = " + "T." + VintageDao.Properties.Wine_id.columnName + " WHERE W." + WineDao.Properties.Id.columnName + " <> ? " + " AND W." + WineDao.Properties.Winery_id.columnName + " = ? " + " AND W." + WineDao.Properties.Type_id.columnName + " = ? " + " GROUP BY W." + WineDao.Properties.Id.columnName + " ORDER BY W." + WineDao.Properties.Name.columnName;
            bindParams.add((wineType).number());
        } else if (getArguments().containsKey("arg_excluded_wine_types")) {
            // The excluded types are inlined as the comma-separated list built in newInstance, so
            // no extra parameter is bound.
            sql = " JOIN " + "WINE" + " W " + " ON W." + WineDao.Properties.Id.columnName + " = " + "T." + VintageDao.Properties.Wine_id.columnName + " WHERE W." + WineDao.Properties.Id.columnName + " <> ? " + " AND W." + WineDao.Properties.Winery_id.columnName + " = ? " + " AND W." + WineDao.Properties.Type_id.columnName + " NOT IN (" + getArguments().getString("arg_excluded_wine_types") + ") GROUP BY W." + WineDao.Properties.Id.columnName + " ORDER BY W." + WineDao.Properties.Name.columnName;
        } else {
            sql = " JOIN " + "WINE" + " W " + " ON W." + WineDao.Properties.Id.columnName + " = " + "T." + VintageDao.Properties.Wine_id.columnName + " WHERE W." + WineDao.Properties.Id.columnName + " <> ? " + " AND W." + WineDao.Properties.Winery_id.columnName + " = ? " + " GROUP BY W." + WineDao.Properties.Id.columnName + " ORDER BY W." + WineDao.Properties.Name.columnName;
        }

        // Each variant groups by wine id so every wine appears once, ordered by wine name.
        List<Vintage> vintages = AppDatabaseHelper.getVintageDao().queryRawCreateListArgs(sql, bindParams).list();
        vintages.size();
        VintageAdapter vintageAdapter = this.adapter;
        List<SearchResultItem> items = AlgoliaWineSearch.wrapVintages(vintages, null);
        // The label-scan flag goes to the adapter together with the items, and one notify
        // refreshes the list.
        boolean labelScanned = winePictureVintage.getLabelScan() != null;
        vintageAdapter.items = items;
        vintageAdapter.labelScanned = labelScanned;
        vintageAdapter.notifyDataSetChanged();
    }
    
}
