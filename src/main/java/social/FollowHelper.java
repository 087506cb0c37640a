package social;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * Following users from a list of them.
 */
public final class FollowHelper {

    /**
     * A screen listing users to follow: a row's user picked, an id picked or dropped, a user
     * found, and the list's page or refresh.
     */
    public interface Listener {
        void onIdRemoved(Long id);

        void onIdSelected(Long id);

        void onUserSelected(UserBackend backend);

        void onFriendSelected(UsersFbFriends friend);

        void onRefreshRequested();

        void onPageChanged(int page);
    }
}
