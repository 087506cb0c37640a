package app.listeners;

import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * The screen of a social friends list: a tap on a friend's row picks that friend; a follow button
 * follows or unfollows one, and enough follows ask whether to follow all.
 */
public interface UserClickListener {
    void onFriendSelected(UserBackend friend);

    void onFriendFollowed(Long friendId);

    void onFriendUnfollowed(Long friendId);

    void showFollowAllDialog(int count);

    default void onUserClicked(UserBackend user) {
        onFriendSelected(user);
    }
}
