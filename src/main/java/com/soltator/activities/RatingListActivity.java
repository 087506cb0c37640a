/*
 * Configures the shared wine-list screen to show the current user's rated wines. Each override
 * returns one setting used by BaseWineListActivity: source filter, empty-state layout, sort
 * clause, list name, search support and a fixed SQL condition.
 */
package com.soltator.activities;

import android.os.Bundle;

import app.search.filters.WineListSource;

import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import java.util.ArrayList;

import soltator.web.app.R;

public class RatingListActivity
        extends BaseWineListActivity
{

    public RatingListActivity()
    {
        new ArrayList<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Mark the listed wines as rated.
        wineListFragment.adapter.actionType = UserVintageUnified.ActionType.WAS_RATED;
    }

    @Override
    public final WineListSource getDefaultWineFilter()
    {
        return WineListSource.RATED_WINES;
    }

    @Override
    public final int getEmptyLayoutRes()
    {
        return R.layout.no_wines_ratings;
    }

    @Override
    public final String getListId()
    {
        // SQL ordering fragment: newest review first, by the creation column on the table aliased
        // R2.
        return "R2." + ReviewDao.Properties.Created_at.columnName + " DESC";
    }

    @Override
    public final String getListName()
    {
        return "My ratings";
    }

    @Override
    public final boolean supportsSearch()
    {
        return false;
    }

    @Override
    public final String getDefaultSearchText()
    {
        // Returns an SQL condition rather than search text. Only rows whose review id on the UV
        // alias is not null qualify, that is, vintages with a review.
        return "UV." + UserVintageDao.Properties.Review_id.columnName + " NOT NULL";
    }
}
