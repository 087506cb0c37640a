package listeners;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

import app.listeners.UserClickListener;

/**
 * The Twitter friends screen as its list sees it: a friend's row tapped, a friend followed or
 * unfollowed, and the follow-all question.
 */
public interface FriendsListener extends UserClickListener {
    void onFriendClicked(UsersFbFriends friend);

    void onFriendFollowed(Long friendId);

    void onFriendUnfollowed(Long friendId);

    void showFollowAllDialog(int followingCount);
}
