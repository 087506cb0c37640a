/*
 * Turns a click on a Facebook friend row into a FacebookFriendAction. The toggles, object id and
 * friends record are captured at construction and handed, unchanged, to
 * ActivityResultHelper.execute together with the clicked view's context.
 */
package app.userui;

import android.view.View;
import android.widget.ToggleButton;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

import app.misc.ActivityResultHelper;

public final class FacebookFriendClickListener implements View.OnClickListener {
    public final ToggleButton toggleButton;
    public final Long objectId;
    public final UsersFbFriends friends;
    public final ToggleButton secondToggle;

    public FacebookFriendClickListener(ToggleButton toggleButton, Long objectId, UsersFbFriends friends, ToggleButton secondToggle) {
        this.toggleButton = toggleButton;
        this.objectId = objectId;
        this.friends = friends;
        this.secondToggle = secondToggle;
    }

    @Override
    public final void onClick(View view) {
        // A new action is built for each click, so repeated clicks each get their own instance.
        ActivityResultHelper.execute(view.getContext(), new FacebookFriendAction(toggleButton, objectId, friends, secondToggle));
    }
}
