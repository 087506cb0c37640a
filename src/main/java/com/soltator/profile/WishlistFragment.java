package com.soltator.profile;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.List;

import app.adapters.UserVintageAdapter;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.misc.UserVintageRepository;
import lists.BaseListFragment;
import retrofit2.Response;

/**
 * A user's wishlist ("arg_user_id" argument, else the current user): the wines the user wishlisted,
 * newest first.
 */
public class WishlistFragment extends BaseListFragment {

    /** Another user's wishlist is on the backend only. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetchForOtherUser(userId -> {
            Response<List<UserVintageBackend>> wishlist = AccountSession.getInstance().getRestInterface().getWishlist(userId, 0, 50).execute();
            if (wishlist.isSuccessful() && wishlist.body() != null) {
                // his wines stored from elsewhere (the feed carries her wishlist date) are on it only as the backend says
                for (UserVintage stored : wishlisted(userId)) {
                    stored.setWishlisted_at(null);
                    stored.update();
                }
                for (UserVintageBackend userVintage : wishlist.body()) {
                    UserVintageRepository.saveBackend(userVintage, userId, true, false);
                }
            }
        });
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new UserVintageAdapter(wishlisted(userId()), requireActivity());
    }

    private static List<UserVintage> wishlisted(long userId) {
        return AppDatabaseHelper.getUserVintageDao().queryRaw(
                "WHERE T." + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL AND T."
                        + UserVintageDao.Properties.User_id.columnName + " = ? ORDER BY T."
                        + UserVintageDao.Properties.Wishlisted_at.columnName + " DESC",
                String.valueOf(userId));
    }
}
