package helpers;

import com.soltator.activities.TwitterFriendsActivity;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.workers.SendFriendActionWorker;

import java.util.function.Consumer;

/**
 * Follows all of the Twitter friends screen's friends that the user doesn't follow yet: each follow
 * is queued for the backend, marked on the friend's relationship and reported by the friend's id.
 */
public final class FriendsSyncHelper {

    public static void friendsSync(TwitterFriendsActivity activity, Consumer<Long> onFollowed) {
        for (UserBackend friend : activity.friendsList) {
            UserRelationship relationship = friend.relationship;
            if (friend.getId() == null || (relationship != null && relationship.getIs_followed_by_me())) {
                continue;
            }
            SendFriendActionWorker.enqueueAction(friend.getId(), SendFriendActionWorker.FriendActionType.FOLLOWING);
            if (relationship != null) {
                relationship.setIs_followed_by_me(true);
                relationship.setFollow_requested(false);
            }
            onFollowed.accept(friend.getId());
        }
    }
}
