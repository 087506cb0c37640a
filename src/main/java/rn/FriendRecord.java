package rn;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

/**
 * A Facebook friend whose follow state a registered user toggles.
 */
public final class FriendRecord {
    public final UsersFbFriends friend;

    public FriendRecord(UsersFbFriends friend) {
        this.friend = friend;
    }
}
