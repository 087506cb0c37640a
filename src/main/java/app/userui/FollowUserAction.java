package app.userui;

import android.content.Context;
import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.workers.SendFriendActionWorker;

import app.misc.ActivityResultHelper;

/**
 * A tap on a user row's follow toggle, once the account allows it: the toggle's new state is sent
 * as a follow or an unfollow, the relationship and the follower count follow it, and both toggles
 * are shown again for the new relationship.
 */
public final class FollowUserAction implements ActivityResultHelper.SuccessCallback {
    public final ToggleButton toggleButton;
    public final Long objectId;
    public final UserRelationship relationship;
    public final UserVisibility visibility;
    public final ToggleButton secondToggle;
    public final Context context;
    public final UserStatistics statistics;
    public final UserRowViewHolder.UserActionListener listener;

    public FollowUserAction(ToggleButton toggleButton, Long objectId, UserRelationship relationship, UserVisibility visibility,
            ToggleButton secondToggle, Context context, UserStatistics statistics, UserRowViewHolder.UserActionListener listener) {
        this.toggleButton = toggleButton;
        this.objectId = objectId;
        this.relationship = relationship;
        this.visibility = visibility;
        this.secondToggle = secondToggle;
        this.context = context;
        this.statistics = statistics;
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        boolean follow = toggleButton.isChecked();
        SendFriendActionWorker.enqueueAction(objectId, follow ? SendFriendActionWorker.FriendActionType.FOLLOW : SendFriendActionWorker.FriendActionType.UNFOLLOW);
        if (relationship != null) {
            relationship.setIs_followed_by_me(follow);
        }
        if (statistics != null) {
            statistics.setFollowers_count(Math.max(statistics.getFollowers_count() + (follow ? 1 : -1), 0));
        }
        UserRowViewHolder.setFollowButtonState(objectId, visibility, relationship, toggleButton, secondToggle);
        if (listener != null) {
            listener.onUserAction();
        }
    }
}
