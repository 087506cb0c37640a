package com.soltator.profile;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.List;

import app.adapters.UserVintageAdapter;
import app.database.AppDatabaseHelper;
import lists.BaseListFragment;

/**
 * The wines a user ("arg_user_id" argument, else the current user) has rated, in the order the
 * page names.
 */
public abstract class RatedWinesFragment extends BaseListFragment {

    /** The review column the wines are ordered by, newest or highest first. */
    public abstract String orderColumn();

    @Override
    public RecyclerView.Adapter createAdapter() {
        List<UserVintage> rated = AppDatabaseHelper.getUserVintageDao().queryRaw(
                "LEFT JOIN REVIEW R ON R." + ReviewDao.Properties.Local_id.e + " = T." + UserVintageDao.Properties.Review_id.e
                        + " WHERE R." + ReviewDao.Properties.Rating.e + " > 0 AND T." + UserVintageDao.Properties.User_id.e
                        + " = ? ORDER BY R." + orderColumn() + " DESC",
                String.valueOf(userId()));
        return new UserVintageAdapter(rated, requireActivity());
    }
}
