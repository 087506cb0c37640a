package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorGoRestInterface;

import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabaseHelper;
import app.dispatch.DispatchRunnable;
import app.dispatch3.MultiTaskRunnable;
import app.http.AccountSession;
import app.misc.CountryRepository;
import app.ui.SessionRecoveryTask;
import app.ui.SplashLoginClickListener;

import retrofit2.Response;

import soltator.web.app.R;

/**
 * The launcher. It first finishes the one-time login fix that is pending for a user whom a token
 * fault logged out (a registered user gets the session back, an unregistered one is logged in
 * again or asked to), then opens the home screen for a signed-in user and the logged-out screen
 * (which shows the product showcase) for a new one. A link the app was opened with travels on to
 * that screen.
 */
public class SplashActivity extends BaseActivity {
    public static final int REQUEST_CODE = 7001;
    public static final int DEFAULT_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    public SoltatorGoRestInterface restInterface;

    /** The login fix is due: its preference is set and no session is stored. */
    public boolean checkPending;
    public boolean oauthFixPending;
    public boolean oauthLoginPossible = true;
    public boolean sessionRecoveryPending;
    public boolean autoLoginPending;
    public String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        restInterface = AccountSession.getInstance().getRestInterface();

        email = preferences.getString("prefs_email", null);
        checkPending = preferences.getBoolean("check_oauth_chaos_registered", false)
                && !TextUtils.isEmpty(email) && !AccountSession.isLoggedIn();
        // A registered user (one with a user id) gets the session recovered; an unregistered one
        // is logged in with the stored email, and asked to log in when that fails.
        sessionRecoveryPending = checkPending && CoreApplication.getCurrentUserId() > 0;
        autoLoginPending = checkPending && !sessionRecoveryPending;
        oauthFixPending = checkPending && !sessionRecoveryPending;

        continueStartup();
    }

    /**
     * Runs the next pending start-up step, or opens the next screen when none is left. The steps
     * call back here when they end; each clears its own flag or the fix's preference.
     */
    public void continueStartup() {
        if (checkPending && preferences.getBoolean("check_oauth_chaos_registered", false)
                && !AccountSession.isLoggedIn()) {
            if (sessionRecoveryPending) {
                new Thread(new SessionRecoveryTask(this, email)).start();
                return;
            }
            if (autoLoginPending) {
                new Thread(new MultiTaskRunnable(this, email, 9)).start();
                return;
            }
            if (oauthFixPending && oauthLoginPossible) {
                oauthFixPending = false;
                new AlertDialog.Builder(this)
                        .setTitle(R.string.login_fix_title)
                        .setMessage(R.string.login_fix_message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.login_fix_log_in, new SplashLoginClickListener(this, true, email))
                        .setNegativeButton(R.string.login_fix_not_now, new ContinueWarningClickListener(this))
                        .show();
                return;
            }
        }
        proceed();
    }

    /**
     * The countries that the sign-up, settings and home screens list or name come from the backend
     * into the local table once, as the sign-up's country picker loads them: from the splash for the
     * logged-out screen, and as the home screen starts, with its other reference data.
     */
    public static void loadCountries() {
        new Thread(() -> {
            if (AppDatabaseHelper.getCountryDao2().count() > 0) {
                return;
            }
            try {
                Response<CountryBackend[]> response = AccountSession.getInstance().getRestInterface().getCountries(false, false).execute();
                if (response.isSuccessful()) {
                    for (CountryBackend country : response.body()) {
                        CountryRepository.saveCountry(country);
                    }
                }
            } catch (IOException e) {
                // offline: the picker loads them when it opens
            }
        }).start();
    }

    /** The automatic login failed: the user is asked to log in instead. */
    public void onAutoLoginFailed() {
        runOnUiThread(this::continueStartup);
    }

    /** Opens the home screen for a signed-in user, the logged-out screen for a new one. */
    public void proceed() {
        Intent next;
        if (CoreApplication.getCurrentUserId() > 0) {
            next = new Intent(this, MainActivity.class);
        } else {
            next = new Intent(this, OOTB.class);
            loadCountries();
        }
        next.setData(getIntent().getData());
        next.addFlags(DEFAULT_FLAGS);
        List<Intent> intents = new ArrayList<>();
        intents.add(next);
        // Starts each intent, then finishes this screen.
        new DispatchRunnable(this, intents, 10).run();
    }
}
