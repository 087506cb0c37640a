/*
 * Wraps the full User model so it can be shown wherever a SearchUserAdapter.SearchUserItem is
 * expected, reading every value through the user's getters at call time. Unlike
 * BasicUserInfoAdapter it can return the whole UserStatistics object.
 */
package app.ui.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;

import friends.ui.SearchUserAdapter;

/**
 * Simple wrapper for 'User' to satisfy interface.
 */
public final class UserInfoAdapter implements SearchUserAdapter.SearchUserItem {
    @NonNull
    public final User user;

    /**
     * @param user User.
     */
    public UserInfoAdapter(@NonNull final User user) {
        this.user = user;
    }

    @Override
    public int getRatingCount() {
        // The ratings count is a reference that may be null even when statistics exist, so both
        // are checked before it is unboxed; either one missing gives 0.
        if (user.getUserStatistics() != null && user.getUserStatistics().getRatings_count() != null) {
            return user.getUserStatistics().getRatings_count();
        }
        return 0;
    }

    @NonNull
    @Override
    public String getName() {
        return user.getAlias();
    }

    @Nullable
    @Override
    public UserRelationship getRelationship() {
        return user.getUserRelationship();
    }

    @Nullable
    @Override
    public UserVisibility getVisibility() {
        return user.getVisibility();
    }

    @Nullable
    @Override
    public WineImage getImage() {
        return user.getWineImage();
    }

    @Nullable
    @Override
    public UserStatistics getStatistics() {
        return user.getUserStatistics();
    }

    @Override
    public int getFollowerCount() {
        // Falls back to 0 when the user has no statistics object.
        return user.getUserStatistics() != null ? user.getUserStatistics().getFollowers_count() : 0;
    }

    @Override
    public Long getId() {
        return user.getId();
    }
}
