/*
 * Does the same click-to-action handoff as the plain Facebook friend listener, but also carries a
 * Context and a UserActionListener into a FacebookFriendContextAction. All six values are fixed at
 * construction, and each click builds a new action and passes it to ActivityResultHelper.execute.
 */
package app.userui;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

import app.misc.ActivityResultHelper;

public final class FacebookFriendContextClickListener implements View.OnClickListener {
    public final ToggleButton toggleButton;
    public final Long objectId;
    public final UsersFbFriends friends;
    public final ToggleButton secondToggle;
    public final Context context;
    public final UserRowViewHolder.UserActionListener listener;

    public FacebookFriendContextClickListener(ToggleButton toggleButton, Long objectId, UsersFbFriends friends, ToggleButton secondToggle, Context context, UserRowViewHolder.UserActionListener listener) {
        this.toggleButton = toggleButton;
        this.objectId = objectId;
        this.friends = friends;
        this.secondToggle = secondToggle;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Two contexts reach the action: the clicked view's context goes to execute, while the
        // stored context field travels inside the action, and the two can differ if the listener
        // was built with another context.
        ActivityResultHelper.execute(view.getContext(), new FacebookFriendContextAction(toggleButton, objectId, friends, secondToggle, context, listener));
    }
}
