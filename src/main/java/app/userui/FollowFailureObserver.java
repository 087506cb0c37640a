package app.userui;

import android.widget.ToggleButton;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.UserRelationship;

import java.util.List;

import androidx.work.WorkInfo;

/**
 * Watches lists of WorkInfo. On failure it clears the followed flag on the relationship and
 * unchecks the toggle.
 */
public final class FollowFailureObserver implements Observer {
    public final UserRelationship relationship;
    public final ToggleButton button;

    public FollowFailureObserver(UserRelationship userRelationship, ToggleButton toggleButton) {
        this.relationship = userRelationship;
        this.button = toggleButton;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        List list = (List) obj;
        // An empty list carries no status. Otherwise only the first entry is inspected.
        if (list.isEmpty()) {
            return;
        }
        // Revert the follow state when the first job has failed.
        if (WorkInfo.State.FAILED.equals(((WorkInfo) list.get(0)).getState())) {
            this.relationship.setIs_followed_by_me(false);
            this.button.setChecked(false);
        }
    }
}
