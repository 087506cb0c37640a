package com.soltator.profile;

import com.soltator.databasemanager.vivinomodels.ReviewDao;

/** A user's rated wines, the highest rating first. */
public class TopRatedFragment extends RatedWinesFragment {

    @Override
    public String orderColumn() {
        return ReviewDao.Properties.Rating.columnName;
    }
}
