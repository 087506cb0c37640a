package app.userui;

import android.content.Context;
import android.widget.ToggleButton;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.workers.SendFriendActionWorker;

import app.database.AppDatabaseHelper;
import app.misc.ActivityResultHelper;

/**
 * A tap on a Facebook friend's follow toggle, once the account allows it: the toggle's new state
 * is sent as a follow or an unfollow and kept on the stored friend.
 */
public final class FacebookFriendContextAction implements ActivityResultHelper.SuccessCallback {
    public final ToggleButton toggleButton;
    public final Long objectId;
    public final UsersFbFriends friends;
    public final ToggleButton secondToggle;
    public final Context context;
    public final UserRowViewHolder.UserActionListener listener;

    public FacebookFriendContextAction(ToggleButton toggleButton, Long objectId, UsersFbFriends friends, ToggleButton secondToggle, Context context, UserRowViewHolder.UserActionListener listener) {
        this.toggleButton = toggleButton;
        this.objectId = objectId;
        this.friends = friends;
        this.secondToggle = secondToggle;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        boolean follow = toggleButton.isChecked();
        friends.setIs_following(follow);
        SendFriendActionWorker.enqueueAction(objectId, follow ? SendFriendActionWorker.FriendActionType.FOLLOWING : SendFriendActionWorker.FriendActionType.UNFOLLOW);
        AppDatabaseHelper.getUsersFbFriendsDao().insertOrReplace(friends);
        if (listener != null) {
            listener.onUserAction();
        }
    }
}
