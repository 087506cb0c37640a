/*
 * Refer-a-friend screen that asks the backend for a referral, shows its short link code and lets
 * the user copy the claim link or change the coupon email. When CoreApplication reports
 * isLoggingEnabled, onCreate wires the views and calls init; otherwise it opens the main activity
 * instead. init either requests a referral at once or opens email entry first. The changingEmail
 * flag records which of the two view groups is showing and steers the back button. createReferral2
 * closes the screen on any failed or incomplete response.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import network.NetworkUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.Referral;
import com.soltator.elbevik.R;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import app.profile.ClickHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.misc.ActionClickListener;
import app.misc.FirebaseHelper;

import app.ui.AppBarOffsetListener;

import app.http.AccountSession;

import app.browse.ClickRouter;
import app.browse.ClickDispatcher;

import app.adapters.ReferralCodeAdapter;

import app.analytics.event.Analytics;
import app.analytics.event.TrackingEvent;

import app.user.BackendUserStore;

public class ReferralCodeActivity extends BaseActivity {

    public static final int DEFAULT_REQUEST_CODE = 0;
    public TextInputLayoutWithEditText referralLinkField;
    public TextInputLayoutWithEditText emailField;
    public Group emailGroup;
    /**
     * Set only after a successful createReferral2 response with non-empty claim_link and
     * short_link_code, and read by shareReferralLink.
     */
    public Referral referral;
    public Group changeEmailGroup;
    /**
     * True while the email-entry group is visible. showEmailEntry sets it and showCouponEmail
     * clears it.
     */
    public boolean changingEmail;
    public Button actionButton;
    public View progressContainer;
    public TextView couponEmailView;
    public TextView copyLinkView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_code);
        // Otherwise the screen opens MainActivity by class name with show_tab 1 and closes without
        // building any views.
        if (!CoreApplication.instance.isLoggingEnabled()) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.soltator.activities.MainActivity");
            intent.putExtra("show_tab", 1);
            startActivity(intent);
            supportFinishAfterTransition();
        } else {
            ImageView heroImageView = (ImageView) findViewById(R.id.refer_a_friend_image);
            referralLinkField = (TextInputLayoutWithEditText) findViewById(R.id.referral_link);
            emailField = (TextInputLayoutWithEditText) findViewById(R.id.new_email);
            copyLinkView = (TextView) findViewById(R.id.copy_link);
            couponEmailView = (TextView) findViewById(R.id.coupon_email);
            TextView changeEmail = (TextView) findViewById(R.id.change_email);
            actionButton = (Button) findViewById(R.id.action);
            emailGroup = (Group) findViewById(R.id.email_group);
            changeEmailGroup = (Group) findViewById(R.id.change_email_group);
            progressContainer = findViewById(R.id.progressBarContainer);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
            setSupportActionBar(toolbar);
            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayShowTitleEnabled(false);
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeAsUpIndicator(R.drawable.ic_close_smoke_light_24dp);
                ViewUtils.setActionBarTypeface(this);
            }
            appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(heroImageView, 1));

            RecyclerView messagesRecyclerView = (RecyclerView) findViewById(R.id.messages_recycler_view);
            String[] messages = getResources().getStringArray(R.array.refer_a_friend_messages);
            // Add percent values from config to messages
            messages[0] = String.format(messages[0], FirebaseHelper.getInstance().getLongConfig("referral_percent_friend"));
            messages[1] = String.format(messages[1], FirebaseHelper.getInstance().getLongConfig("referral_percent_advocate"));
            messagesRecyclerView.setAdapter(new ReferralCodeAdapter(this, messages));

            referralLinkField.getEditText().setGravity(Gravity.CENTER);
            // Removing the key listener and centering the text leaves a field that shows the code
            // but cannot be typed into.
            referralLinkField.getEditText().setKeyListener(null);

            referralLinkField.setOnClickListener(new ClickDispatcher(this, 3));
            copyLinkView.setOnClickListener(new ClickRouter(this, 0));
            changeEmail.setOnClickListener(new ClickHandler(this, 6));
            actionButton.setOnClickListener(new ActionClickListener(this, 7));

            // Each edit first clears a previous error and resets the field's color.
            emailField.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    emailField.setError(null);
                    emailField.setSmokeColor();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            init();
        }
    }

    /**
     * A logged-in user gets a referral straight away, sending null when no email is saved.
     * Otherwise a saved email is needed, and without one the email form is shown.
     */
    public final void init() {
        String enteredMail = preferences.getString("referral entered email", null);
        if (BackendUserStore.isLoggedIn() || !TextUtils.isEmpty(enteredMail)) {
            createReferral2(enteredMail);
        } else {
            showEmailEntry();
        }
    }

    @Override
    public final void onBackPressed() {
        // While the email form is showing, back returns a logged-in user to the coupon view
        // instead of leaving. In every other case default back handling applies.
        if (changingEmail && BackendUserStore.isLoggedIn()) {
            showCouponEmail();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches to the email form: hides the coupon email group, shows the change-email group,
     * relabels the action button to continue and focuses the field.
     */
    public final void showEmailEntry() {
        changingEmail = true;
        actionButton.setText(R.string.continue_button);
        emailGroup.setVisibility(View.GONE);
        changeEmailGroup.setVisibility(View.VISIBLE);
        emailField.requestFocus();
    }

    /**
     * Requires referral to be set. Copies the claim_link, not the short code shown in the field,
     * to the clipboard, relabels the copy view, and records both an analytics event and a timed
     * tracking event.
     */
    public final void shareReferralLink() {
        String shareLink = referral.claim_link;
        NetworkUtils.copyToClipboard(this, "shareLink", shareLink, R.string.link_copied);
        copyLinkView.setText(R.string.link_copied);
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type",
                "Referral program", "Action", "Link copied");
        CoreApplication.instance.trackTimedEvent(TrackingEvent.REFERRAL_SHARE);
    }

    /**
     * Shows the progress overlay until showCouponEmail hides it on success. A failed call or a
     * body missing claim_link or short_link_code closes the screen instead. Responses that arrive
     * once the activity is finishing are ignored.
     */
    public final void createReferral2(final String email) {
        progressContainer.setVisibility(View.VISIBLE);
        AccountSession.getInstance().getRestInterface().createReferral(email).enqueue(new Callback<Referral>() {
            @Override
            public void onResponse(final Call<Referral> call, final Response<Referral> response) {
                if (isFinishing()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null && !TextUtils.isEmpty(response.body().claim_link) && !TextUtils.isEmpty(response.body().short_link_code)) {
                    final Referral referralResponse = response.body();
                    final String emailToUse = email;
                    // The view updates run through runOnUiThread. The email is shown only when
                    // non-empty, so a logged-in request with a null email keeps the current coupon
                    // email text.
                    runOnUiThread(() -> {
                        referral = referralResponse;
                        referralLinkField.getEditText().setText(referral.short_link_code);
                        referralLinkField.setFocusableInTouchMode(false);
                        if (!TextUtils.isEmpty(emailToUse)) {
                            couponEmailView.setText(emailToUse);
                        }
                        showCouponEmail();
                    });
                } else {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onFailure(Call<Referral> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                supportFinishAfterTransition();
            }
        });
    }

    /**
     * Returns to the coupon view: resets the copy label after an earlier "link copied", relabels
     * the action button for sharing, hides the progress overlay and clears changingEmail.
     */
    public final void showCouponEmail() {
        copyLinkView.setText(R.string.copy_link);
        actionButton.setText(R.string.refer_a_friend_share_action);
        emailGroup.setVisibility(View.VISIBLE);
        changeEmailGroup.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
        changingEmail = false;
    }
}
