/*
 * Requests a new password for an email address. The user types an email or gets one prefilled from
 * the intent, then taps send, which queues the request as a WorkManager job. The result arrives as
 * a NamedStrings event on the main thread. A non-null second value counts as success: its first
 * string is shown as a toast and the screen closes. Any other result re-enables the send item,
 * turns the email red and shows an error. Text watching and the keyboard action are handled by
 * separate classes that receive this activity.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingWorkPolicy;

import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.NewPasswordWorker;

import java.util.HashMap;

import app.analytics.event.Analytics;
import app.checkout.state.NamedStrings;
import network.NetworkUtils;
import app.ui.EmailEditorActionListener;
import app.ui.NewPasswordWatcher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class NewPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

    public EditText emailField;
    public View clearEmailButton;
    public MenuItem sendMenuItem;
    public RelativeLayout emailContainer;
    public TextView errorView;
    public ViewFlipper viewFlipper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker.trackScreen("Android - New Password");
        tracker.trackEvent(Analytics.AnalyticsEvent.NEW_PASSWORD_SCREEN_SHOW);

        setContentView(R.layout.new_password);
        clearEmailButton = findViewById(R.id.btnClearEmail);
        emailContainer = (RelativeLayout) findViewById(R.id.rlForEmail);
        emailField = (EditText) findViewById(R.id.edtEmail);

        // prefill the email passed in the intent
        String email = getIntent().getStringExtra("email");
        // A missing or empty email leaves the field blank. A prefilled address gets the caret
        // placed at its end.
        if (!TextUtils.isEmpty(email)) {
            emailField.setText(email);
            emailField.setSelection(email.length());
        }

        viewFlipper = (ViewFlipper) findViewById(R.id.vf);
        errorView = (TextView) findViewById(R.id.txtUserNotExists);

        clearEmailButton.setOnClickListener(this);
        emailContainer.setOnClickListener(this);
        emailField.setOnClickListener(this);

        TextWatcher newPasswordWatcher = new NewPasswordWatcher(this);
        emailField.addTextChangedListener(newPasswordWatcher);
        emailField.setOnEditorActionListener(new EmailEditorActionListener(this));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // The transition is applied after finish, so every exit that goes through finish slides
        // out to the right.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        // Clearing the text also hides the clear button.
        if (id == R.id.btnClearEmail) {
            emailField.setText("");
            clearEmailButton.setVisibility(View.INVISIBLE);
        } else if (id == R.id.rlForEmail) {
            emailField.requestFocus();
            emailField.performClick();
        }
    }

    @Override public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.new_password, menu);
        sendMenuItem = menu.findItem(R.id.action_send);

        // The prefill is repeated here because sendMenuItem exists only from this point. The send
        // item is enabled only when an email was prefilled.
        String email = getIntent().getStringExtra("email");

        if (!TextUtils.isEmpty(email)) {
            emailField.setText(email);
            emailField.setSelection(email.length());
            sendMenuItem.setEnabled(true);
        }
        return true;
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            tracker.trackEvent(Analytics.AnalyticsEvent.NEW_PASSWORD_BUTTON_CANCEL);
            finish();
            return true;
        } else if (i == R.id.action_send) {
            tracker.trackEvent(Analytics.AnalyticsEvent.NEW_PASSWORD_BUTTON_SEND);
            // Request a new password for the entered email
            sendPasswordRequest();
            // The item is disabled to block repeated sends. In this class it is re-enabled only by
            // an error event.
            item.setEnabled(false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public final void onBackPressed() {
        tracker.trackEvent(Analytics.AnalyticsEvent.NEW_PASSWORD_BUTTON_CANCEL);
        super.onBackPressed();
    }

    public static boolean isValidEmail(NewPasswordActivity activity, String email) {
        // Null, empty or whitespace-only input is rejected before the platform email pattern is
        // checked. For example, "  " returns false.
        if (email == null || email.trim().length() == 0) {
            return false;
        }

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public final void sendPasswordRequest() {
        // The previous error is hidden at the start of each new attempt.
        errorView.setVisibility(View.INVISIBLE);

        // The email is trimmed so that surrounding spaces are not sent.
        final String email = emailField.getText().toString().trim();

        HashMap<String, Object> input = new HashMap<>();
        input.put("email", email);
        androidx.work.Data inputData = new androidx.work.Data(input);
        androidx.work.Data.toByteArrayInternal(inputData);
        // REPLACE under the fixed name "NewPasswordWorker" means a new request cancels any pending
        // request with that name and takes its place.
        ConnectedWorker.enqueueWork("NewPasswordWorker", inputData, NewPasswordWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @Override public final void onResponse(JSONObject response, boolean fromCache) {
        //Not needed
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedStrings bundle) {
        // Null events are ignored.
        if (bundle != null) {
            if (bundle.second != null) {
                showToast(bundle.first);
                finish();
            } else {
                //error
                sendMenuItem.setEnabled(true);
                // The flipper is returned to its first child.
                viewFlipper.setDisplayedChild(0);
                this.emailField.setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
                this.errorView.setVisibility(View.VISIBLE);
                // The error text is the event's first string when online, or an offline hint
                // otherwise. The check below then overwrites the hint whenever first is non-empty,
                // so the offline text stays only when first is empty.
                if (NetworkUtils.isOnline()) {
                    errorView.setText(bundle.first);
                } else {
                    errorView.setText(getString(R.string.try_again_when_you_are_online));
                }

                if (!TextUtils.isEmpty(bundle.first)) {
                    // prefer the message from the event when present
                    errorView.setText(bundle.first);
                }
            }
        }
    }
}
