/*
 * Wraps a BasicUser so it can be shown wherever a SearchUserAdapter.SearchUserItem is expected,
 * and each getter reads one field of the wrapped user at call time. The two counts come from the
 * nested userStatistics object and fall back to 0 when it is absent.
 */
package app.ui.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.UserStatisticsBasic;

import friends.ui.SearchUserAdapter;

/**
 * Simple wrapper for 'BasicUser' to satisfy interface.
 */
public final class BasicUserInfoAdapter implements SearchUserAdapter.SearchUserItem {
    @NonNull
    public final BasicUser user;

    /**
     * @param user User.
     */
    public BasicUserInfoAdapter(@NonNull final BasicUser user) {
        this.user = user;
    }

    @Override
    public int getRatingCount() {
        UserStatisticsBasic userStatistics = user.userStatistics;
        // When userStatistics is null this returns 0 rather than throwing; otherwise ratingsCount
        // is returned as is.
        return userStatistics != null ? userStatistics.ratingsCount : 0;
    }

    @NonNull
    @Override
    public String getName() {
        return user.alias;
    }

    @Nullable
    @Override
    public UserRelationship getRelationship() {
        return user.userRelationship;
    }

    @Nullable
    @Override
    public UserVisibility getVisibility() {
        return user.visibility;
    }

    @Nullable
    @Override
    public WineImage getImage() {
        return user.image;
    }

    @Nullable
    @Override
    public UserStatistics getStatistics() {
        // BasicUser only carries a UserStatisticsBasic, so there is no UserStatistics to hand
        // back, and callers needing counts must use getRatingCount and getFollowerCount.
        return null;
    }

    @Override
    public int getFollowerCount() {
        UserStatisticsBasic userStatistics = user.userStatistics;
        return userStatistics != null ? userStatistics.followersCount : 0;
    }

    @Override
    public Long getId() {
        return user.id;
    }
}
