/*
 * Signs the user out, either at once when the intent asks for it or after the sign-out dialog. The
 * logout runs as a LogoutTask with this activity as its listener. Two events must both occur, in
 * either order, before the activity moves on: onLogoutStarted marks the sign-out as confirmed and
 * onLogoutFinished marks the logout as done. finishWhenReady records each flag and, once both are
 * set, opens MainActivity with a logout extra and finishes.
 */
package com.soltator.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.misc.GoogleSmartLockHelper;
import app.misc.LogoutTask;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.MainActivity;
import com.soltator.dialogfragments.SignOutDialogFragment;

import crash.CrashReporter;

import org.json.JSONObject;

public class LogoutActivity extends BaseFragmentActivity implements SignOutDialogFragment.SignOutListener, LogoutTask.LogoutListener {

    public boolean signOutConfirmed;
    public boolean logoutDone;
    public long logoutStartTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", false)) {
            // This direct path passes true as the deleteAccount argument to the task.
            startLogout(true);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            new SignOutDialogFragment().show(ft, "signOutDialog");
        }

    }

    @Override
    public final void onLogoutStarted () {
        GoogleSmartLockHelper.signOut(LogoutActivity.this);
        finishWhenReady(true, false);
    }

    @Override
    public final void startLogout (boolean deleteAccount) {
        // The start time is kept in a field so onLogoutFinished can log the elapsed milliseconds.
        logoutStartTime = System.currentTimeMillis();
        new LogoutTask(restApi, preferences, this, false, deleteAccount).execute();
    }

    @Override
    public final void onDisconnectSuccess (JSONObject responseJSON, boolean isSocialNetworkImport) {
        // no op
    }

    @Override
    public final void onDialogDismissed () {
        this.finish();
    }

    @Override
    public final void onLogoutFinished () {
        long time = System.currentTimeMillis() - logoutStartTime;
        CrashReporter.getInstance().log("time to logout: " + time);
        clearFacebookPreferences(preferences);
        finishWhenReady(false, true);
    }

    public final void finishWhenReady (boolean signOutConfirmed, boolean logoutDone) {
        // Only true arguments are stored, so a later false cannot clear an earlier flag; for
        // example onLogoutStarted gives (true, false), then onLogoutFinished gives (false, true),
        // leaving both set, and the navigation below runs.
        if (signOutConfirmed) this.signOutConfirmed = signOutConfirmed;
        if (logoutDone) this.logoutDone = logoutDone;
        if (this.signOutConfirmed && this.logoutDone) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("logout", true);
            // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
