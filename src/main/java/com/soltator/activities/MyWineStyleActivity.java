/*
 * Lists the user's rated vintages whose wine has one style, newest first. The style is loaded from
 * the database by the id passed in the intent. setupExtras reads style_id and loads the WineStyle.
 * onResume then writes the style's varietal name as the subtitle and its regional name as the
 * title.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.views.ViewUtils;

import app.database.AppDatabaseHelper;
import app.search.filters.WineListSource;

public class MyWineStyleActivity extends BaseWineListActivity {

    public long styleId;
    public WineStyle wineStyle;
    
    @Override
    public final String getListId() {
        return "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
    }

    @Override
    public final String getDefaultSearchText() {
        // Keeps rows that have a review with a rating above zero and whose wine has styleId. For
        // example, styleId 5 ends the clause with "=5".
        return "UV." + UserVintageDao.Properties.Review_id.columnName + " IS NOT NULL AND R2." + ReviewDao.Properties.Rating.columnName + " > 0 AND W." + WineDao.Properties.Style_id.columnName + "=" + styleId;
    }

    @Override
    public final void setupExtras() {
        sortAndFilterVisible = false;
        Bundle b = getIntent().getExtras();
        if(b != null){
            // getLong returns 0 when style_id is absent, so a bundle without it loads style 0.
            styleId = b.getLong("style_id");
            wineStyle = AppDatabaseHelper.getWineStyleDao2().load(styleId);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Overridden so that any title passed here goes into the subtitle slot. This leaves the title
     * slot free for the regional name set in onResume.
     */
    @Override
    public final void setActionBarTitle(String title) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setSubtitle(title);
            ViewUtils.setActionBarTypeface(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing is written to the action bar when no style was loaded, either because there were
        // no extras or because no row exists for styleId.
        if(wineStyle != null){
            setActionBarTitle(wineStyle.getVarietal_name());
            String subTitle = wineStyle.getRegional_name();
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setTitle(subTitle);
                ViewUtils.setActionBarTypeface(this);
            }
        }
    }

    @Override
    public final boolean supportsSearch() {
        return false;
    }

    @Override
    public final String getListName() {
        return "My Wine Style";
    }

    @Override
    public final WineListSource getDefaultWineFilter() {
        return WineListSource.WISHLISTED_WINES;
    }
}
