/*
 * Turns a click on a user row toggle into a FollowRequestAction. The toggles, object id,
 * relationship and visibility captured at construction are passed to ActivityResultHelper.execute
 * with the clicked view's context.
 */
package app.userui;

import android.view.View;
import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;

import app.misc.ActivityResultHelper;

public final class VisibilityToggleClickListener implements View.OnClickListener {
    public final ToggleButton toggleButton;
    public final Long objectId;
    public final UserRelationship relationship;
    public final UserVisibility visibility;
    public final ToggleButton secondToggle;

    public VisibilityToggleClickListener(ToggleButton toggleButton, Long objectId, UserRelationship relationship, UserVisibility visibility, ToggleButton secondToggle) {
        this.toggleButton = toggleButton;
        this.objectId = objectId;
        this.relationship = relationship;
        this.visibility = visibility;
        this.secondToggle = secondToggle;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the follow path in MultiActionClickListener, no context, statistics or listener
        // go into this action.
        ActivityResultHelper.execute(view.getContext(), new FollowRequestAction(toggleButton, objectId, relationship, visibility, secondToggle));
    }
}
