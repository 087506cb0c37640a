package com.soltator.profile;

import com.soltator.databasemanager.vivinomodels.ReviewDao;

/** A user's rated wines, the latest rating first. */
public class LatestFragment extends RatedWinesFragment {

    @Override
    public String orderColumn() {
        return ReviewDao.Properties.Created_at.columnName;
    }
}
