/*
 * Opens the profile of a review's author when the row is tapped. A review with no user shows an
 * error toast, and a user whose id narrows to 0 does nothing.
 */
package app.ui;

import android.view.View;

import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.navigation.ActivityLauncher;
import soltator.web.app.R;

public final class ReviewBackendClickListener implements View.OnClickListener {
    public final WineListResultActivity activity;
    public final ReviewBackend backend;

    @Override
    public final void onClick(final View view) {
        final User user = this.backend.user;
        if (user != null) {
            final WineListResultActivity activity = this.activity;
            // The Long id is narrowed with intValue before the zero check and the profile launch.
            final int userId = user.getId().intValue();
            // A zero id opens nothing and shows no toast, unlike the missing-user case.
            if (userId != 0) {
                ActivityLauncher.openUserProfile(activity, userId);
            }
        } else {
            this.activity.showToast(R.string.error);
        }
    }

    public ReviewBackendClickListener(final WineListResultActivity activity, final ReviewBackend backend) {
        this.activity = activity;
        this.backend = backend;
    }
}
