/*
 * Builds a UserVintageUnifiedBackend for each backend entry. Each one gets a fresh review (id,
 * optional rating, note and creation time), the entry's vintage and the locally stored user, and
 * is appended to the caller-supplied list. If the list is non-empty afterwards, a
 * VintageListAdapter with the WAS_RATED action type is built from it and set on the activity's
 * vintages view. An unsuccessful response changes nothing.
 */
package app.ui;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.AllUserWineStyleVintagesActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.jsonModels.UserWineStyleVintages;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import app.database.AppDatabaseHelper;
import app.ui.adapters.UserVintageAdapter;
import app.ui.adapters.VintageListAdapter;

import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a user's wine-style vintages into rated entries and shows them. A failed call hides the
 * progress view.
 */
public final class UserWineStyleVintagesCallback implements Callback<UserWineStyleVintages[]> {
    public final AllUserWineStyleVintagesActivity activity;
    public final long userId;
    public final List list;

    public UserWineStyleVintagesCallback(AllUserWineStyleVintagesActivity activity, long userId, List list) {
        this.activity = activity;
        this.userId = userId;
        this.list = list;
    }

    @Override
    public final void onFailure(Call<UserWineStyleVintages[]> call, Throwable t) {
        activity.progressView.setVisibility(View.GONE);
    }

    @Override
    public final void onResponse(Call<UserWineStyleVintages[]> call, Response<UserWineStyleVintages[]> response) {
        if (response.isSuccessful()) {
            activity.progressView.setVisibility(View.GONE);
            // Loaded once and attached to every entry built below.
            User user = AppDatabaseHelper.getUserDao2().load(userId);

            boolean isOwnProfile = false;
            for (UserWineStyleVintages userVintage : response.body()) {
                UserVintageUnifiedBackend userVintageUnified = new UserVintageUnifiedBackend();
                userVintageUnified.review = new ReviewBackend();
                userVintageUnified.review.setId(userVintage.getId());

                // A null rating is not copied, so the review keeps whatever rating a new
                // ReviewBackend starts with.
                if (userVintage.getRating() != null) {
                    userVintageUnified.review.setRating(userVintage.getRating());
                }

                userVintageUnified.review.setNote(userVintage.getNote());
                userVintageUnified.review.setCreated_at(userVintage.getCreatedAt());
                userVintageUnified.vintage = userVintage.getVintage();
                userVintageUnified.user = user;
                list.add(userVintageUnified);
            }

            // The check is on the shared list, so any entries it held before this call also count
            // and are all passed to the adapter.
            if (!list.isEmpty()) {
                // The third argument is true when the list belongs to another user. For the
                // current user it is isOwnProfile, which is false at this point.
                UserVintageAdapter vintageAdapter = new VintageListAdapter(activity, userId, userId != CoreApplication.getCurrentUserId() ? true : isOwnProfile);
                vintageAdapter.actionType = UserVintageUnified.ActionType.WAS_RATED;
                vintageAdapter.addItems(list);
                activity.vintagesView.setAdapter(vintageAdapter);
            }
        }
    }
}
