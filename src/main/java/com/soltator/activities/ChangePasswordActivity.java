/*
 * Lets the user set a new password by entering it twice. On submit, the two fields are compared
 * and ChangePasswordWorker is enqueued with the trimmed password, and the flipper shows its second
 * child. The result comes back as a sticky StringPair event. A non-null second value holds the new
 * password: the first value is shown as a toast and the credential is offered to Smart Lock, whose
 * success or cancel callback closes the screen. Otherwise the form comes back with an error
 * message.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.AnimationUtils;
import com.soltator.workers.ChangePasswordWorker;
import com.soltator.workers.ConnectedWorker;

import java.util.HashMap;

import app.analytics.event.Analytics.AnalyticsEvent;
import listeners.CredentialSaveListener;
import app.checkout.state.StringPair;
import network.NetworkUtils;
import app.ui.ConfirmPasswordWatcher;
import app.ui.CurrentPasswordWatcher;
import app.user.BackendUserStore;
import app.misc.FacebookPermissions;
import app.misc.GoogleSmartLockHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

/**
 * The password change screen.
 */
public class ChangePasswordActivity extends BaseFragmentActivity implements CredentialSaveListener {

    /**
     * Null until onCreateOptionsMenu runs and disabled when created, which is why the keyboard
     * action checks it before use.
     */
    public MenuItem doneMenuItem;

    public boolean isRepeatPasswordValid;

    public EditText passwordInput;

    public EditText repeatPasswordInput;

    public ViewFlipper viewFlipper;

    public TextView failureText;

    public boolean isPasswordValid;

    public View clearPasswordButton;

    public View clearRepeatPasswordButton;

    public View passwordLayout;

    /**
     * Read from the "user email" extra; without it the new password is not saved to Smart Lock.
     */
    public String userEmail;

    /**
     * {@inheritDoc}
     */
    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventTracker.trackEvent(AnalyticsEvent.SET_PASSWORD_SCREEN_SHOW);
        setContentView(R.layout.activity_change_password);
        
        View passwordContainer = findViewById(R.id.password_container);
        View repeatPasswordContainer = findViewById(R.id.repeat_password_container);
        ((TextView) repeatPasswordContainer.findViewById(R.id.change_password_description)).setText(R.string.repeat_password);

        clearPasswordButton = passwordContainer.findViewById(R.id.btnClearPassword);
        clearRepeatPasswordButton = repeatPasswordContainer.findViewById(R.id.btnClearPassword);
        passwordLayout = findViewById(R.id.constraintLayoutForPassword);

        passwordInput = (EditText) passwordContainer.findViewById(R.id.edtPassword);
        repeatPasswordInput = (EditText) repeatPasswordContainer.findViewById(R.id.edtPassword);

        viewFlipper = (ViewFlipper) findViewById(R.id.vf);
        failureText = (TextView) findViewById(R.id.txtPasswordFailure);

        clearPasswordButton.setOnClickListener(view -> passwordInput.setText(""));
        clearRepeatPasswordButton.setOnClickListener(view -> repeatPasswordInput.setText(""));
        passwordLayout.setOnClickListener(view -> passwordInput.requestFocus());
        passwordInput.addTextChangedListener(new CurrentPasswordWatcher(this));
        // The keyboard action on the first field only moves focus to the repeat field.
        passwordInput.setOnEditorActionListener((textView, actionId, event) -> repeatPasswordInput.requestFocus());
        repeatPasswordInput.addTextChangedListener(new ConfirmPasswordWatcher(this));
        // The keyboard action on the repeat field submits only when the done item exists and is
        // enabled, and it always consumes the action.
        repeatPasswordInput.setOnEditorActionListener((textView, actionId, event) -> {
            if (doneMenuItem != null && doneMenuItem.isEnabled()) {
                submitNewPassword();
            }
            return true;
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        userEmail = getIntent().getStringExtra("user email");
    }

    /**
     * {@inheritDoc}
     */
    @Override public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        doneMenuItem = menu.findItem(R.id.action_done);
        doneMenuItem.setEnabled(false);

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringPair responseMsg) {
        // The event is sticky, so it is removed at once; otherwise a later subscriber would handle
        // the same result again.
        EventBus.getDefault().removeStickyEvent(responseMsg);
        if (responseMsg.second != null) {
            showToast(responseMsg.first);
            final String password = responseMsg.second;

            final User user = BackendUserStore.getCurrentUser();
            // If the email, password or current user is missing, the credential cannot be stored,
            // so the screen simply closes.
            if (userEmail == null || userEmail.isEmpty() || password == null || password.isEmpty() || user == null) {
                // cant save it.
                closeScreen();
                return;
            }
            Uri imageUrl = null;
            // The profile picture is optional; the small square variation is used when it exists.
            if (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
                imageUrl = user.getWineImage().getVariation_small_square();
            }
            // save the changed data.
            GoogleSmartLockHelper.getInstance().saveEmailCredential(this, user.getAlias(), userEmail, password, imageUrl, this);
        } else {
            // On failure the done item is enabled again for a retry, and the flipper returns to
            // the input form.
            doneMenuItem.setEnabled(true);
            viewFlipper.setDisplayedChild(0);

            passwordInput.setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));

            // The server text is shown only when online and non-empty; otherwise a generic
            // try-again-online message is shown.
            if (NetworkUtils.isOnline() && !TextUtils.isEmpty(responseMsg.first)) {
                AnimationUtils.changeText(failureText, responseMsg.first);
            } else {
                AnimationUtils.changeText(failureText, R.string.try_again_when_you_are_online);
            }
        }
    }

    /**
     * Closes this activity.
     */
    public final void closeScreen() {
        FacebookPermissions.hideKeyboard(this);
        finish();
    }

    /**
     * Checks the input and attempts to update the password at the backend.
     */
    public final void submitNewPassword() {
        // Compares the raw text while the submitted value is trimmed: "abc " against "abc" is a
        // mismatch, but "abc " typed twice submits "abc".
        if (!passwordInput.getText().toString().equals(repeatPasswordInput.getText().toString())) {
            AnimationUtils.changeText(failureText, R.string.change_password_not_matching);
            return;
        }

        AnimationUtils.hideView(failureText);
        String password = passwordInput.getText().toString().trim();

        HashMap<String, Object> inputData = new HashMap<>();
        inputData.put("password", password);
        Data data = new Data(inputData);
        Data.toByteArrayInternal(data);

        // REPLACE means a new submission supersedes any pending work queued under the same unique
        // name.
        ConnectedWorker.enqueueWork("ChangePasswordWorker", data, ChangePasswordWorker.class, ExistingWorkPolicy.REPLACE);
        viewFlipper.setDisplayedChild(1);
    }

    /**
     * {@inheritDoc}
     */
    @Override public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                eventTracker.trackEvent(AnalyticsEvent.SET_PASSWORD_BUTTON_DONE);
                submitNewPassword();
                return true;

            case android.R.id.home:
                eventTracker.trackEvent(AnalyticsEvent.SET_PASSWORD_BUTTON_CANCEL);
                closeScreen();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override public final void onBackPressed() {
        eventTracker.trackEvent(AnalyticsEvent.SET_PASSWORD_BUTTON_CANCEL);
        // closeScreen also hides the soft keyboard when leaving via back.
        super.onBackPressed();
        closeScreen();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void finish() {
        super.finish();
        // Every close path uses the same slide-out transition.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    @Override
    public final void onSuccess() {
        closeScreen();
    }

    @Override
    public final void onCancelled() {
        closeScreen();
    }

    @Override
    public final void onResponse(JSONObject object, boolean cached) {

    }
}
