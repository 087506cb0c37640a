/*
 * Dialog button handler on the new-profile screen that signs in with the email and password
 * captured at construction. It tracks the tap, shows a progress dialog, stores the credentials on
 * the activity and runs AccountAuthHelper.signIn on a one-task background thread.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.soltator.activities.NewProfileActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.analytics.event.Analytics;
import auth.AccountAuthHelper;
import soltator.web.app.R;

public final class NewProfileLoginListener implements DialogInterface.OnClickListener {
    public final NewProfileActivity activity;
    public final String email;
    public final String password;

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        final NewProfileActivity activity = this.activity;
        final String email = this.email;
        final String password = this.password;
        activity.tracker.track(Analytics.AnalyticsEvent.NEW_PROFILE_BUTTON_LOGIN);
        (activity.progressDialog = new ProgressDialog(activity)).setTitle(activity.getResources().getString(R.string.signing_in_txt));
        activity.progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        // The credentials are stored on the activity before sign-in starts, so they are in place
        // when the background task runs.
        activity.accountEmail = email;
        activity.accountPassword = password;
        // Read into a local so the lambda captures only the tracker and the two strings, not the
        // activity.
        final Analytics tracker = activity.tracker;
        // Sign in off the main thread
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> AccountAuthHelper.signIn(email, password, true, tracker));
        // shutdown() refuses new tasks but lets the queued sign-in finish, after which the thread
        // ends; each click makes and releases its own executor.
        executor.shutdown();
    }

    public NewProfileLoginListener(final NewProfileActivity activity, final String email, final String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }
}
