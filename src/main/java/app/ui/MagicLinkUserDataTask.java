/*
 * Background task run after a magic-link sign-in. doInBackground can first set up the user, then
 * saves the profile, updates Facebook permissions, fetches user roles synchronously and saves
 * them, marks the profile as modified and sends analytics. If any of these throws, it shows an
 * error dialog on the UI thread and returns FALSE. On TRUE, onPostExecute either queues a wine
 * data download and offers a returning user a password change, or prompts for Facebook permissions
 * and finishes the activity. Dismissing the error dialog reloads the activity's data through
 * DialogDismissListener3 variant 0.
 */
package app.ui;

import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import app.analytics.event.Analytics;
import app.http.AccountSession;
import app.misc.FacebookPermissions;
import com.soltator.CoreApplication;
import com.soltator.settings.SettingsFragment2;
import com.soltator.workers.DownloadUserWineDataWorker;

import java.util.List;

import retrofit2.Response;
import soltator.web.app.R;

public final class MagicLinkUserDataTask
extends AsyncTask {
    public static final int DEFAULT_INDEX;
    public final DialogHostActivity activity;
    /**
     * When true, setupUser runs with the activity's setupData before the profile is saved.
     */
    public final boolean shouldSetup;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        if (this.shouldSetup) {
            DialogHostActivity dialogHostActivity = this.activity;
            DialogHostActivity.setupUser(dialogHostActivity, dialogHostActivity.setupData);
        }
        Boolean result;
        try {
            AccountSession.saveProfile(this.activity.userProfile);
            FacebookPermissions.update(this.activity.userProfile);
            // execute() blocks, which works here because doInBackground runs off the main thread.
            // An unsuccessful response only skips saving the roles; a thrown exception goes to the
            // error dialog.
            Response response = this.activity.restInterface.getUserRoles(CoreApplication.getCurrentUserId()).execute();
            if (response.isSuccessful()) {
                SettingsFragment2.saveUserRoles((List)response.body());
            }
            // The steps run in order, so an exception in any earlier step skips this flag and all
            // of the analytics calls.
            this.activity.preferences.edit().putBoolean("profile_modified", true).apply();
            this.activity.tracker.trackCategory(Analytics.Category.MAGIC_LINK);
            this.activity.tracker.trackUser(Analytics.Category.MAGIC_LINK);
            this.activity.tracker.identify(CoreApplication.getCurrentUserId());
            result = Boolean.TRUE;
        }
        catch (Exception exception) {
            // Dialogs need a looper thread, so the error is shown on the UI thread.
            this.activity.runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(R.string.oops_error);
                builder.setMessage(R.string.something_went_wrong_please_try_again_later);
                builder.setPositiveButton(android.R.string.ok, new OkClickListener());
                // Variant 0 makes dismissing the dialog call reloadData on this task's activity.
                builder.setOnDismissListener(new DialogDismissListener3(this, 0));
                builder.show();
            });
            result = Boolean.FALSE;
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object result) {
        // doInBackground always returns a Boolean. FALSE does nothing here, because the error
        // dialog has already been shown.
        if ((Boolean)result) {
            DialogHostActivity dialogHostActivity = this.activity;
            android.support.v4.media.b_2.m(dialogHostActivity.preferences, "profile_modified", true);
            android.support.v4.media.b_2.m(dialogHostActivity.preferences, "fresh_intallation", false);
            // A returning user gets a queued wine data download, a banner event and a dialog
            // offering a password change, and the activity stays open. Other users go straight to
            // the permission prompt, and the activity closes.
            if (dialogHostActivity.returningUser) {
                DownloadUserWineDataWorker.enqueue();
                dialogHostActivity.tracker.track(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "Welcome back");
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogHostActivity);
                builder.setTitle(dialogHostActivity.getString(R.string.magic_link_change_password_title, dialogHostActivity.userProfile.first_name));
                builder.setMessage(R.string.magic_link_change_password_message);
                builder.setPositiveButton(R.string.yes, new com.facebook.login.a_2(dialogHostActivity, 3));
                builder.setNegativeButton(R.string.magic_link_change_password_negative, new ActionDialogListener(dialogHostActivity, 0));
                builder.show();
                return;
            }
            FacebookPermissions.promptPermissions(dialogHostActivity);
            dialogHostActivity.supportFinishAfterTransition();
        }
    }

    public MagicLinkUserDataTask(DialogHostActivity dialogHostActivity, boolean shouldSetup) {
        this.activity = dialogHostActivity;
        this.shouldSetup = shouldSetup;
    }
}
