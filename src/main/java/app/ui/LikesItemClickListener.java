package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.soltator.CoreApplication;
import com.soltator.activities.LikesActivity;
import com.soltator.restmanager.jsonModels.LikeBasic;

import app.navigation.ActivityLauncher;

/** Handles taps on a like item in the likes list, navigating to the user profile of the liker. */
public final class LikesItemClickListener implements AdapterView.OnItemClickListener {

    public final LikesActivity activity;

    public LikesItemClickListener(LikesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The tapped item is read from the list's own adapter and cast to LikeBasic.
        LikeBasic like = (LikeBasic) activity.listView.getAdapter().getItem(position);
        // An id of 0 or the signed-in user's own id opens nothing, so tapping your own like does
        // nothing.
        if (like.user.getId() != 0 && CoreApplication.getCurrentUserId() != like.user.getId()) {
            ActivityLauncher.openUserProfile(activity, like.user.getId());
        }
    }
}
