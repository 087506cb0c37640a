package listeners;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

import org.json.JSONObject;

import app.listeners.UserClickListener;

/**
 * The Facebook friends screen as its list and login see it: a friend followed or unfollowed, the
 * follow-all question, the login's answer and a friend's row changed.
 */
public interface FriendActionListener extends UserClickListener {
    void showFollowAllDialog(int count);

    void onFriendFollowed(Long friendId);

    void onFriendUnfollowed(Long friendId);

    void onFacebookLoginResult(JSONObject result, boolean isSuccess);

    void onFriendChanged(UsersFbFriends friend);
}
