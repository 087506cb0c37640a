package app.listeners;

import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * The screen of a social friends list: a tap on a friend's row picks that friend.
 */
public interface UserClickListener {
    void onFriendSelected(UserBackend friend);

    default void onUserClicked(UserBackend user) {
        onFriendSelected(user);
    }
}
