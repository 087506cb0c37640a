package com.soltator.profile;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.List;

import app.adapters.UserVintageAdapter;
import app.database.AppDatabaseHelper;
import lists.BaseListFragment;

/**
 * A user's wishlist ("arg_user_id" argument, else the current user): the wines the user wishlisted,
 * newest first.
 */
public class WishlistFragment extends BaseListFragment {

    @Override
    public RecyclerView.Adapter createAdapter() {
        List<UserVintage> wishlisted = AppDatabaseHelper.getUserVintageDao().queryRaw(
                "WHERE T." + UserVintageDao.Properties.Wishlisted_at.e + " IS NOT NULL AND T."
                        + UserVintageDao.Properties.User_id.e + " = ? ORDER BY T."
                        + UserVintageDao.Properties.Wishlisted_at.e + " DESC",
                String.valueOf(userId()));
        return new UserVintageAdapter(wishlisted, requireActivity());
    }
}
