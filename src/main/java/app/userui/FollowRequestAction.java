package app.userui;

import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.workers.SendFriendActionWorker;

import app.misc.ActivityResultHelper;

/**
 * A tap on a user row's follow-request toggle, once the account allows it: a checked toggle sends
 * a follow request, an unchecked one withdraws it; both toggles are then shown again for the new
 * relationship.
 */
public final class FollowRequestAction implements ActivityResultHelper.SuccessCallback {
    public final ToggleButton toggleButton;
    public final Long objectId;
    public final UserRelationship relationship;
    public final UserVisibility visibility;
    public final ToggleButton secondToggle;

    public FollowRequestAction(ToggleButton toggleButton, Long objectId, UserRelationship relationship, UserVisibility visibility, ToggleButton secondToggle) {
        this.toggleButton = toggleButton;
        this.objectId = objectId;
        this.relationship = relationship;
        this.visibility = visibility;
        this.secondToggle = secondToggle;
    }

    @Override
    public final void onSuccess() {
        boolean request = toggleButton.isChecked();
        SendFriendActionWorker.enqueueAction(objectId, request ? SendFriendActionWorker.FriendActionType.REQUESTED : SendFriendActionWorker.FriendActionType.UNREQUEST);
        if (relationship != null) {
            relationship.setFollow_requested(request);
            relationship.setIgnored_my_follow_request(false);
        }
        UserRowViewHolder.setFollowButtonState(objectId, visibility, relationship, toggleButton, secondToggle);
    }
}
