package app.userui;

import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.workers.SendFriendActionWorker;

import app.database.AppDatabaseHelper;
import app.misc.ActivityResultHelper;

/**
 * A tap on a Facebook friend's follow-request toggle, once the account allows it: a checked toggle
 * sends a follow request (pending), an unchecked one withdraws it; the stored friend keeps the
 * status.
 */
public final class FacebookFriendAction implements ActivityResultHelper.SuccessCallback {
    public final ToggleButton toggleButton;
    public final Long objectId;
    public final UsersFbFriends friends;
    public final ToggleButton secondToggle;

    public FacebookFriendAction(ToggleButton toggleButton, Long objectId, UsersFbFriends friends, ToggleButton secondToggle) {
        this.toggleButton = toggleButton;
        this.objectId = objectId;
        this.friends = friends;
        this.secondToggle = secondToggle;
    }

    @Override
    public final void onSuccess() {
        boolean request = toggleButton.isChecked();
        friends.setRequest_status(request ? RequestStatusType.pending : RequestStatusType.none);
        SendFriendActionWorker.enqueueAction(objectId, request ? SendFriendActionWorker.FriendActionType.REQUESTED : SendFriendActionWorker.FriendActionType.UNREQUEST);
        AppDatabaseHelper.getUsersFbFriendsDao().insertOrReplace(friends);
    }
}
