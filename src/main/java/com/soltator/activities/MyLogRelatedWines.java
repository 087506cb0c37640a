/*
 * Shows a wine list related to one logged vintage, with its SQL ordering and WHERE text chosen by
 * the detail type read from the launching intent. setupExtras fills detailType and the three ids
 * from the extras, and getListId and getDefaultSearchText build their clauses from those fields.
 * The getters read fields set by setupExtras, so before it runs they see a null type and zero ids.
 * The table aliases UV, V and W are written into the strings as they are, so the clauses only work
 * against a query that defines those aliases.
 */
package com.soltator.activities;

import android.os.Bundle;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.views.ViewUtils;

import com.soltator.activities.details.VintageDetailType;
import app.search.filters.WineListSource;

public class MyLogRelatedWines extends BaseWineListActivity {
    public VintageDetailType detailType;
    public long wineId;
    public long vintageId;
    public long wineryId;

    @Override
    public final String getListId() {
        // Other vintages of the same wine are ordered by vintage year, newest first. Every other
        // type, including null, is ordered by when the user vintage was created, newest first.
        if(VintageDetailType.TYPE_LOG_OTHER_VINTAGES.equals(detailType)){
            return "V." + VintageDao.Properties.Year.columnName + " DESC";
        }
        return  "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
    }

    @Override
    public final String getDefaultSearchText() {
        // A null or unmatched detail type leaves the filter as this empty string.
        String searchText = "";

        if(VintageDetailType.TYPE_LOG_OTHER_USER_VINTAGES.equals(detailType)){
            // Keeps only rows for this same vintage. For example, vintageId 42 gives "UV.<vintage
            // id column> = 42".
            searchText= "UV." + UserVintageDao.Properties.Vintage_id.columnName + " = " + vintageId;

        } else if(VintageDetailType.TYPE_LOG_OTHER_VINTAGES.equals(detailType)) {
            // Excludes the current vintage but keeps the same wine. The latest-vintage filter text
            // is appended with no separator, so for valid SQL it has to start with its own
            // connector or be empty.
            searchText = "UV." + UserVintageDao.Properties.Vintage_id.columnName + " <> " + vintageId +
                    " AND V." + VintageDao.Properties.Wine_id.columnName + " = " + wineId + getLatestVintageFilter();

        } else if (VintageDetailType.TYPE_LOG_OTHER_WINES_SAME_WINERY.equals(detailType)) {
            // Other wines from the same winery: the wine id differs from wineId and the winery id
            // equals wineryId.
            searchText = "V." + VintageDao.Properties.Wine_id.columnName + " <> " + wineId +
                    " AND W." + WineDao.Properties.Winery_id.columnName + " = " + wineryId + getLatestVintageFilter();

        } else if (VintageDetailType.TYPE_LOG_WISHLIST_OTHER.equals(detailType)) {
            // Keeps only wishlisted rows of the same wine, excluding the current vintage.
            searchText = "UV." + UserVintageDao.Properties.Vintage_id.columnName + " <> " + vintageId +
                    " AND UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL" +
                    " AND V." + VintageDao.Properties.Wine_id.columnName + " = " + wineId
                    + getLatestVintageFilter();
        }
        return searchText;
    }

    @Override
    public final void setupExtras() {
        // Sort and filter controls are hidden, because the order and the filter are fixed by the
        // detail type.
        sortAndFilterVisible = false;
        Bundle bundle = getIntent().getExtras();

        // Each extra is read only when its key is present, so a missing key keeps the field's
        // default value: null for the type and zero for an id.
        if (bundle != null) {
            if (bundle.containsKey("arg_vintage_detail_type"))
                detailType = (VintageDetailType) bundle.getSerializable("arg_vintage_detail_type");
            if (bundle.containsKey("VINTAGE_ID"))
                vintageId = bundle.getLong("VINTAGE_ID");
            if (bundle.containsKey("wine_id"))
                wineId = bundle.getLong("wine_id");
            if (bundle.containsKey("winery_id"))
                wineryId = bundle.getLong("winery_id");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleEnabled = false;
    }

    @Override public final void onResume() {
        super.onResume();
        // The title is read from the "title" extra on every resume. A missing extra gives a null
        // title.
        String title = getIntent().getStringExtra("title");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            ViewUtils.setActionBarTypeface(this);
        }
    }

    @Override
    public final boolean supportsSearch() {
        // Search is turned off only for the same-vintage list. Every other type, including null,
        // supports search.
        return !VintageDetailType.TYPE_LOG_OTHER_USER_VINTAGES.equals(detailType);
    }

    @Override
    public final WineListSource getDefaultWineFilter() {
        return WineListSource.WISHLISTED_WINES;
    }

    @Override
    public final String getListName() {
        return "My Log Related Wines";
    }
}
