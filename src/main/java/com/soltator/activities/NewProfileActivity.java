/*
 * Runs a profile form used during registration, with name, photo, country, US state, language, an
 * optional email row, and terms and offers switches. onCreate fills the form from intent extras,
 * then saved state, then Facebook, Google and Twitter data kept in preferences. The Done action
 * validates the form and then either updates the settings of an already known user over REST or
 * creates a user from the preset or typed email. Results come back as EventBus events and Smart
 * Lock credential callbacks, which lead on to the main screen, the splash screen or sign-in.
 * Shared preferences carry social-login data in and the registration step and entered values out.
 */
package com.soltator.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.soltator.CoreApplication;
import com.soltator.LanguageNames;
import com.soltator.MyApplication;
import com.soltator.camera.ImportProfilePictureActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.dialogfragments.SelectLanguageDialogFragment;
import com.soltator.dialogfragments.SelectStateDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.SubscriptionConfig;
import com.soltator.restmanager.jsonModels.MessageOk;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import network.NetworkUtils;

import services.ServiceLocator;

import app.checkout.state.SyncWorker;
import org.greenrobot.eventbus.EventBus;

import app.misc.CountryRepository;
import app.misc.CustomTabsLauncher;
import app.misc.GoogleSmartLockHelper;
import app.misc.ImageFileUtils;
import app.misc.TwitterSessionUtil;
import app.misc.FacebookPermissions;
import app.misc.MessageUtils;

import mn.DialogSelectionListener;
import listeners.CredentialSaveListener;
import login.SocialLoginListener;

import mu.ViewFinder;

import app.locale.LocaleProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.ui.ActionDialogListener;
import app.ui.ConfirmDialogListener;
import app.ui.DismissDialogListener2;
import app.ui.FirstNameWatcher;
import app.ui.FormTouchListener;
import app.ui.LocaleChangeListener;
import app.ui.NewProfileLoginListener;
import app.ui.NewProfileTouchListener;
import app.ui.PrivacyClickListener;
import app.ui.ProfileImageLoader;
import app.ui.ProfileNameWatcher;
import app.ui.ProfileSaveCallback;
import app.ui.TermsClickListener;

import app.checkout.state.AccountExistsEvent;
import app.checkout.state.ApiResponseWrapper;
import app.checkout.state.LoginSuccessEvent;
import app.checkout.state.ResponseBox;
import app.checkout.state.ResponseWithStrings;
import app.checkout.state.StringHolder;
import app.checkout.state.UserLoggedInEvent;

import app.user.BackendUserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.http.AccountSession;

import sp.NewUserEvent;

import auth.AccountAuthHelper;
import auth.SocialSignIn;

import app.analytics.event.Analytics;

import soltator.web.app.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the callback interfaces of the selection dialogs, the notification dialog, credential
 * saving and social login, so those components report back through the overridden methods below.
 */
public class NewProfileActivity extends BaseFragmentActivity implements View.OnClickListener, CredentialSaveListener,
                                                                        NotificationDialogFragment.NotificationDialogListener, DialogSelectionListener, SocialLoginListener {
    public static final int defaultIndex = 0;
    /**
     * Credentials handed to createAccount. They are set just before a user is created, from the
     * preset extras or from the email field with an empty password, and createAccount checks that
     * both are non-empty before offering to save a credential.
     */
    public String accountEmail;
    public String accountPassword;
    public SwitchCompat termsSwitch;
    public SwitchCompat offersSwitch;
    public LinearLayout emailOffersContainer;
    public ProgressDialog signupProgress;
    public ImageView profileImageView;
    public EditText firstNameField;
    public EditText lastNameField;
    public TextView addPhotoLabel;
    public TextView countryValueView;
    public TextView stateValueView;
    public TextView stateLabel;
    public View stateDivider;
    public TextView emailLabel;
    public EditText emailField;
    public View emailDivider;
    public String facebookFirstName;
    public String facebookLastName;
    public String facebookUserId;
    public String facebookPictureUrl;
    public boolean facebookPhotoLoaded = false;
    /**
     * Current user id, read in init. A value above zero sends Done down the settings-update branch
     * instead of creating a user.
     */
    public long userId;
    public SelectCountryDialogFragment countryDialog;
    public String presetEmail;
    public String presetPassword;
    public ProgressDialog progressDialog;
    /**
     * Null until onCreateOptionsMenu runs. Done is disabled while a request is in flight and
     * enabled again by the response events and by the verify-account result.
     */
    public MenuItem doneMenuItem;
    public SpannableTextView termsText;
    public TextView languageValueView;
    public SelectLanguageDialogFragment languageDialog;
    public SelectStateDialogFragment stateDialog;
    public ImageButton clearFirstNameButton;
    public ImageButton clearLastNameButton;
    /**
     * Cancelled and cleared in onPause.
     */
    public AsyncTask<Void, Void, Boolean> pendingTask;
    /**
     * Lowercase country code. It starts as "us" from Locale.US, is replaced by a country pick or
     * by saved state, and is stored as pref_key_country on Done.
     */
    public String countryCode = Locale.US.getCountry().toLowerCase();
    public String clientId;
    /**
     * Name of the calling screen from the "from" extra. It changes the Done title, the back
     * behaviour and what happens after a login success.
     */
    public String fromActivity;
    /**
     * Read from the reorder_myaccount_screen extra. When true the email row starts visible, and
     * the screen-show event reports the flag as Prefill.
     */
    public boolean reorderMode = false;
    /**
     * True between onResume and onPause; the progress dialog is only shown while it holds.
     */
    public boolean resumed = false;
    /**
     * Registered on the wine-list preferences in onCreate and unregistered in onDestroy.
     */
    public final LocaleChangeListener prefsListener = new LocaleChangeListener(this);
    /**
     * Set before a credential save so that onSuccess or onCancelled moves on to the splash screen.
     * It stays false when the save is only a side step.
     */
    public boolean finishAfterUpdate = false;
    /**
     * Email used as the account identifier on the settings-update path. It takes the preset email
     * first and is replaced by the email field when that row is visible.
     */
    public String userIdText = null;
    /**
     * Settings object sent with the update request. It is reloaded on each Done and then patched
     * with the email and password.
     */
    public JsonObject userSettings = null;
    /**
     * Facebook access token seen in onCreate. A non-empty value triggers the Facebook prefill and
     * marks the login method as Facebook.
     */
    public String facebookToken;
    /**
     * Closes the screen when a local "finish" broadcast arrives; it is set to null after being
     * unregistered in onDestroy.
     */
    public FinishBroadcastReceiver finishReceiver = new FinishBroadcastReceiver();

    /**
     * Local file that the chosen or downloaded profile photo is written to, and the image passed
     * to user creation. It starts from the profile_picture extra and survives recreation through
     * saved state.
     */
    public Uri profileImageUri;
    /**
     * Names from the given_name and family_name extras. onCreate puts them into the name fields
     * before saved state and social data are applied.
     */
    public String givenName;
    public String familyName;

    /**
     * Like onSuccess, this goes to the splash only when finishAfterUpdate was set by the code that
     * started the credential save; otherwise the screen stays as it is.
     */
    @Override
    public final void onCancelled() {
        if (finishAfterUpdate) {
            goToSplash(1);
        }
    }

    /**
     * Handles a Graph user response. On success it pulls the state part of the location name into
     * the facebook_state preference, then runs prefillFromFacebook whether or not a location was
     * present. A failed response changes nothing.
     */
    @Override
    public final void onResponse(JSONObject graphObject, boolean success) {
        if (success) {
            if (graphObject != null) {
                JSONObject optJSONObject = graphObject.optJSONObject("location");
                if (optJSONObject != null) {
                    Log.e("NewProfileActivity", "user state" + optJSONObject.optString("name"));
                    String locationName = optJSONObject.optString("name");
                    try {
                        if (!TextUtils.isEmpty(locationName)) {
                            // The part after the first comma is stored untrimmed: "Austin, Texas"
                            // splits into "Austin" and " Texas", and " Texas" is saved with its
                            // leading space. A name without a comma stores nothing.
                            String[] split = locationName.split(",");
                            if ((split.length > 1) && split[1] != null) {
                                Log.e("NewProfileActivity", "the state is" + split[1]);
                                preferences.edit().putString("facebook_state", split[1]).apply();
                            }
                        }
                    }
                    catch (Exception e) {
                        // A parsing error is only logged, so the prefill below still runs.
                        Log.e("NewProfileActivity", "Exception: ", e);
                    }
                }
            }
            this.prefillFromFacebook();
        }
    }


    /**
     * Logs the analytics event, then opens the url in a custom tab. If no activity can host the
     * tab, it falls back to a plain ACTION_VIEW intent for any app that handles the url.
     */
    public final void openUrl(String url, String event) {
        analytics.trackEvent(event);
        CustomTabsLauncher launcher = getCustomTabsLauncher();
        launcher.setUrl(url);
        try {
            launcher.openCustomTab();
        }
        catch (ActivityNotFoundException e) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse(url));
            NewProfileActivity.this
                .startActivity(myIntent);
        }
    }

    public final void exitScreen() {
        // The caller check is case-insensitive, and only a RegisterActivity caller gets the extra
        // back_stack call before finishing.
        if (!TextUtils.isEmpty(fromActivity) &&
            "RegisterActivity".equalsIgnoreCase(fromActivity)) {
            android.support.v4.media.b_2.n(CoreApplication.instance, "back_stack",
                    true
            );
        }

        finish();
        // The animation override follows finish() so that it applies to this screen's exit, a
        // slide out to the right.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    /**
     * Shows the given image in the round profile view right away. On a background thread it also
     * copies the image into the local profile file, whose uri is what user creation receives.
     */
    public final void loadProfileImage(final Uri uri) {
        if (!TextUtils.isEmpty(uri.toString())) {
            Picasso.get().load(uri)
                    .fit()
                    .centerCrop()
                    .placeholder(PicassoHelper.getUserPlaceholderImage())
                    .transform(PicassoHelper.profileImageTransformation)
                    .into(profileImageView, null);
        }
        // The add-photo hint is hidden even when the uri is empty and nothing is drawn.
        addPhotoLabel.setVisibility(View.GONE);
        // copy the image into the local profile picture file

        new Thread() {

            // Picasso's blocking get() is not allowed on the main thread, so the copy runs on its
            // own thread. A download or write failure is only logged.
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(uri.toString())) {
                        Bitmap bitmap = Picasso.get()
                                .load(uri)
                                .get();
                        // The target file is created lazily. The first copy made without a uri
                        // creates a new image file and remembers its path; later copies overwrite
                        // that same file.
                        if (profileImageUri == null) {
                            File file = ImageFileUtils.createImageFile();
                            profileImageUri = Uri.parse(file.toString());
                        }
                        // When called from onCreate with the profile_picture extra, source and
                        // target are the same uri, so the picture is decoded and written back to
                        // its own path.
                        File image = new File(profileImageUri.getPath());
                        ImageFileUtils.saveBitmap(bitmap, image);
                    }
                }
                catch (IOException e) {
                    Log.e("NewProfileActivity", "error loading image");
                }
            }
        }.start();

    }

    /**
     * Writes fresh_intallation false to the wine-list preferences, hides the keyboard, and
     * restarts at SplashActivity with the SPLASH_UPGRADING extra and no transition animation.
     */
    public final void goToSplash(int action) {
        android.support.v4.media.b_2.n(CoreApplication.instance,
                "profile_modified", true);
        CoreApplication.instance.getWineListPreferences().edit().putBoolean(
                "fresh_intallation", false).apply();


        FacebookPermissions.hideKeyboard(getApplicationContext(), firstNameField);
        Intent intent = new Intent(NewProfileActivity.this, SplashActivity.class);
        intent.putExtra("SPLASH_UPGRADING", true);
        // Clearing the task drops this screen and everything under it, so back from the splash
        // cannot return to the form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
        NewProfileActivity.this.finish();
    }

    /**
     * Offers to save the email login through the Smart Lock helper when an email, a password and a
     * current user all exist. It passes the user's small square image if there is one, and this
     * activity as the listener, whose onSuccess and onCancelled then check finishAfterUpdate. If
     * any piece is missing, shouldFinish decides between going straight to the splash and doing
     * nothing.
     */
    public final void createAccount(boolean shouldFinish) {
        Uri imageUri = null;
        User user = BackendUserStore.getCurrentUser();

        // An empty password, as on the path that creates a user from the email field, skips the
        // save; with shouldFinish true that means going to the splash at once.
        if (accountEmail != null && !accountEmail.isEmpty()
            && accountPassword != null && !accountPassword.isEmpty()
            && user != null) {
            if (user.getWineImage() != null
                && user.getWineImage().getVariation_small_square() != null) {
                imageUri = user.getWineImage().getVariation_small_square();
            }

            // Set only when a save actually starts, so the credential callbacks know whether to
            // leave the screen.
            finishAfterUpdate = shouldFinish;
            GoogleSmartLockHelper.getInstance().saveEmailCredential(this, user.getAlias(), accountEmail, accountPassword, imageUri, this);
        } else if (shouldFinish) {
            goToSplash(1);
        }
    }

    /**
     * Copies Facebook data kept in preferences into the form. It starts the profile photo download
     * at most once and fills only empty name fields. When no preset email exists it shows the
     * email row, locked to the Facebook email if one is stored or open for typing if not.
     */
    public final void prefillFromFacebook() {
        facebookFirstName = preferences.getString("facebook_user_name", "");
        facebookLastName = preferences.getString("facebook_user_lastname", "");
        facebookUserId = preferences.getString("facebook_user_id", "");


        Log.e(
            "h0", "facebook image is https://graph.facebook.com/" + facebookUserId + "/picture?type=large");
        // The picture url is built from the stored user id; with an empty id the check below skips
        // the download.
        facebookPictureUrl = "https://graph.facebook.com/" + facebookUserId + "/picture?type=large";

        // The flag is set before the thread starts, so a second call, such as from onCreate and
        // then from a Graph response, does not start a second download. A photo picked in
        // onActivityResult also sets it, so a later prefill leaves that photo alone.
        if (!facebookPhotoLoaded && !"".equalsIgnoreCase(facebookUserId)) {
            facebookPhotoLoaded = true;
            if (!TextUtils.isEmpty(facebookPictureUrl)) {
                Picasso.get().load(facebookPictureUrl)
                        .fit()
                        .centerCrop()
                        .placeholder(PicassoHelper.getUserPlaceholderImage())
                        .transform(PicassoHelper.profileImageTransformation)
                        .into(profileImageView, null);
                addPhotoLabel.setVisibility(View.GONE);
            }
            // copy the image into the local profile picture file

            new Thread() {

                @Override
                public void run() {
                    if (!TextUtils.isEmpty(facebookPictureUrl)) {
                        try {

                            if (profileImageUri == null) {
                                File file = ImageFileUtils.createImageFile();
                                profileImageUri = Uri.parse(file.toString());
                            }
                            // The target is read before the slow download so it can be compared
                            // with the field afterwards.
                            Uri targetUri = profileImageUri;
                            // Fetched at 300 by 300 and center-cropped, so the stored file is a
                            // fixed-size square, unlike the unresized copy made by
                            // loadProfileImage.
                            Bitmap bmp = Picasso.get()
                                    .load(facebookPictureUrl)
                                    .resize(300, 300)
                                    .centerCrop()
                                    .get();

                            // A picture picked by the user meanwhile replaced the uri; keep it.
                            if (targetUri == profileImageUri) {
                                File image = new File(targetUri.getPath());
                                ImageFileUtils.saveBitmap(bmp, image);
                            }
                            facebookPhotoLoaded = true;
                        }
                        catch (IOException e) {
                            Log.e("NewProfileActivity", "error loading image");
                        }
                    }
                }
            }.start();
        }
        // Typed or restored names win: only empty fields get the Facebook values, and the last
        // name is trimmed first.
        if (TextUtils.isEmpty(this.firstNameField.getText())) {
            this.firstNameField.setText(facebookFirstName);
        }
        if (TextUtils.isEmpty(this.lastNameField.getText())) {
            String trim = facebookLastName.trim();
            this.lastNameField.setText(trim);
        }

        // A preset email from the extras leaves the email row as it is; without one the row is
        // shown here.
        if (TextUtils.isEmpty(presetEmail)) {
            emailLabel.setVisibility(View.VISIBLE);
            emailField.setVisibility(View.VISIBLE);
            emailDivider.setVisibility(View.VISIBLE);
            String facebookEmail = preferences.getString("facebook_email", "");
            if (TextUtils.isEmpty(facebookEmail)) {
                emailField.setEnabled(true);
            } else {
                emailField.setEnabled(false);
                emailField.setText(facebookEmail);
            }
        }
    }

    /**
     * Shows the state row only for the United States. The comparison ignores case, so both "us"
     * and "US" match. For any other country the row is hidden and its text cleared, so a state
     * picked earlier is not saved with a different country.
     */
    public final void updateCountryVisibility(String countryCode) {
        if ("us".equalsIgnoreCase(countryCode)) {
            stateLabel.setVisibility(View.VISIBLE);
            stateDivider.setVisibility(View.VISIBLE);
            stateValueView.setVisibility(View.VISIBLE);
        } else {
            stateValueView.setVisibility(View.GONE);
            stateLabel.setVisibility(View.GONE);
            stateDivider.setVisibility(View.GONE);
            stateValueView.setText("");
        }
    }

    /**
     * Asks whether to log in with the email that already has an account. The positive button hands
     * that email and password to NewProfileLoginListener.
     */
    public final void showEmailExistsDialog(String addedEmail, String addedPassword) {
        analytics
            .track(Analytics.AnalyticsEvent.NEW_PROFILE_ERROR_EMAIL_EXISTS);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.you_already_have_an_account));
        builder.setMessage(
            String.format(getString(R.string.would_you_like_to_log_in_as), addedEmail));
        builder.setPositiveButton(getString(R.string.log_in), new NewProfileLoginListener(this, addedEmail, addedPassword));
        builder.setNegativeButton(getString(R.string.cancel), new ActionDialogListener(this, 1));
        builder.show();
    }

    /**
     * Completes registration. It resets and reruns the sync worker around a posted NewUserEvent,
     * and stores registration step 4 with zeroed following and invite counters and the news-badge
     * flag. It then opens either the main screen in a fresh task or, inside the purchase flow,
     * RegisterActivity with arg_close.
     */
    public final void goToNextScreen() {
        SyncWorker.reset();
        EventBus.getDefault().post(new NewUserEvent());
        SyncWorker.runSync();
        preferences.edit().putInt("registration_step", 4).putBoolean("reorder_findfriends_screen", true)
                .putInt("total_followings", 0).putInt("total_invited", 0)
                .putBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", true).apply();
        FacebookPermissions.hideKeyboard(getApplicationContext(), firstNameField);
        Intent intent;
        if (!getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("from", "NewProfileActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The incoming intent's data uri is passed on, so the main screen receives whatever
            // link opened this one.
            intent.setData(getIntent().getData());
        } else {
            // In the purchase flow no task is cleared and this activity is not finished, so it
            // stays on the stack under RegisterActivity.
            intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("ARG_FROM_PURCHASE_FLOW", getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false));
            intent.putExtra("arg_close", true);
        }
        startActivity(intent);
    }

    /**
     * Opens account verification for the email typed in the form, forwarding the Googleplustoken
     * extra when this screen received one. Request code 7 is what makes onActivityResult re-enable
     * Done.
     */
    public final void openVerifyAccount() {
        Intent intent = new Intent(this, VerifyAccountActivity.class);

        if (getIntent()
            .hasExtra("Googleplustoken")) {
            intent.putExtra("Googleplustoken", getIntent()
                .getStringExtra("Googleplustoken"));
        }
        intent.putExtra("email", this.emailField.getText()
            .toString());
        startActivityForResult(intent, 7);
    }

    /**
     * Dismisses the registration progress dialog if it is showing. Any exception is logged instead
     * of thrown, so the event handlers that call this carry on.
     */
    public final void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        catch (Exception e) {
            Log.e("NewProfileActivity", "Exception: ", e);
        }
    }

    /**
     * Called from onCreate before any view lookup. It records registration step 2, reads the
     * current user id, registers the finish receiver, and reads the email, password, names,
     * picture uri and reorder flag from the extras. The rest of onCreate uses these values, so
     * this must run first.
     */
    public final void init() {
        preferences.edit().putInt("registration_step", 2).apply();
        userId = CoreApplication.getCurrentUserId();
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(finishReceiver, new IntentFilter("finish"));
        Bundle bundle = getIntentExtras();
        presetEmail = bundle.getString("email");
        presetPassword =
            bundle.getString("password");

        // Built here but shown only from Done while resumed. It is not cancelable, so the user
        // cannot dismiss it while a request runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.myaccount_registering));
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);

        reorderMode = bundle
            .getBoolean("reorder_myaccount_screen", false);
        this.givenName =
            bundle.getString("given_name");
        this.familyName =
            bundle.getString("family_name");
        profileImageUri =
            bundle.getParcelable("profile_picture");

        // The current language code, later passed to user creation as clientId.
        this.clientId = LocaleProvider.getInstance()
            .getLanguageCode();
        analytics
            .track(Analytics.AnalyticsEvent.NEW_PROFILE_SCREEN_SHOW, "Prefill", reorderMode);
    }

    /**
     * Lets the Smart Lock helper see every result first, then handles this screen's own codes.
     * Code 7 re-enables Done after verification, 2 takes a picked photo, and 3 goes to the splash
     * whatever the result code.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        GoogleSmartLockHelper.getInstance().handleActivityResult(requestCode, resultCode, intent);

        if (requestCode == 7 && this.doneMenuItem != null) {
            doneMenuItem.setEnabled(true);
        }

        // A picked photo sets facebookPhotoLoaded, so a later Facebook prefill does not start its
        // download over it.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            facebookPhotoLoaded = true;
            profileImageUri = Uri.parse(intent.getStringExtra("RESULT_IMAGE"));
            profileImageView.setImageURI(profileImageUri);
            addPhotoLabel.setVisibility(View.GONE);
        }
        if (requestCode == 3) {
            goToSplash(1);
        }
    }

    /**
     * Outside the purchase flow it broadcasts goto_home_screen and finishes with the slide
     * animation before the default back handling runs; in the purchase flow only the default
     * handling runs. The back event is tracked either way.
     */
    @Override
    public final void onBackPressed() {
        if (!getIntent()
            .getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {
            Intent intent = new Intent("goto_home_screen");
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent);
            exitScreen();
        }
        analytics
            .track(Analytics.AnalyticsEvent.NEW_PROFILE_BUTTON_BACK);
        super.onBackPressed();
    }


    /**
     * Routes taps on the photo, the state and language rows, and the two clear buttons; the
     * country row has its own listener. Any other id, such as the terms text that also uses this
     * listener, does nothing here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgViewUserImage) {
            analytics
                .track(Analytics.AnalyticsEvent.NEW_PROFILE_BUTTON_ADD_PHOTO);
            Intent intent = new Intent(this, ImportProfilePictureActivity.class);
            startActivityForResult(intent, 2);
        } else if (id == R.id.txtStateValue) {
            analytics
                .track(Analytics.AnalyticsEvent.NEW_PROFILE_BUTTON_STATE);
            androidx.fragment.app.FragmentManager fragmentManager =
                getSupportFragmentManager();
            FragmentTransaction transaction =
                fragmentManager.beginTransaction();
            // Removing an earlier dialog with the same tag in the same transaction keeps only one
            // copy open.
            Fragment prev =
                getSupportFragmentManager().findFragmentByTag("selectStateDialog");
            if (prev != null) {
                transaction.remove(prev);
            }
            transaction.addToBackStack(null);

            // Guards against a quick second tap, since showing an already added fragment instance
            // throws.
            if (!this.stateDialog.isAdded()) {
                this.stateDialog.show(transaction, "selectStateDialog");
            }
        } else if (id == R.id.txtChangeLanguageValue) {
            analytics
                .track(Analytics.AnalyticsEvent.NEW_PROFILE_BUTTON_LANGUAGE);
            androidx.fragment.app.FragmentManager fragmentManager =
                getSupportFragmentManager();
            FragmentTransaction transaction =
                fragmentManager.beginTransaction();
            Fragment prev =
                getSupportFragmentManager().findFragmentByTag("selectLanguageDialog");
            if (prev != null) {
                transaction.remove(prev);
            }
            transaction.addToBackStack(null);

            if (!this.languageDialog.isAdded()) {
                this.languageDialog.show(transaction, "selectLanguageDialog");
            }
        } else if (id == R.id.btnClearFname) {
            // Clearing a name field also hides its clear button.
            this.firstNameField.setText("");
            clearFirstNameButton.setVisibility(View.GONE);
        } else if (id == R.id.btnClearLastname) {
            this.lastNameField.setText("");
            clearLastNameButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the form in a fixed order: extras through init, view lookup, intent names and photo,
     * listeners and dialogs, saved state, the subscription check, and finally Facebook, Google and
     * Twitter prefill. Each later step either overwrites what earlier ones set or fills only what
     * they left empty.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar()
            .setTitle(R.string.my_account_txt);
        ViewUtils.setActionBarTypeface(this);
        setContentView(R.layout.new_profile_activity);

        // fromActivity is read before init, and init runs before the views are set up, because
        // later steps use the values they set.
        fromActivity = getIntent().getStringExtra("from");
        this.init();
        this.profileImageView = findViewById(R.id.imgViewUserImage);
        this.profileImageView.setImageResource(R.drawable.ic_circle_24);
        this.addPhotoLabel = findViewById(R.id.txt_addPhoto);
        this.addPhotoLabel.setVisibility(View.VISIBLE);
        clearFirstNameButton = findViewById(R.id.btnClearFname);
        clearLastNameButton = findViewById(R.id.btnClearLastname);
        this.firstNameField = findViewById(R.id.edtUserName);
        this.lastNameField = findViewById(R.id.edtUserSurname);
        this.countryValueView = findViewById(R.id.txtCountryValue);
        this.stateValueView = findViewById(R.id.txtStateValue);
        this.stateLabel = findViewById(R.id.txtState);
        this.languageValueView = findViewById(R.id.txtChangeLanguageValue);

        // Focus goes to the first name field at start; the soft input mode below decides whether
        // the keyboard appears.
        this.firstNameField.requestFocusFromTouch();
        this.firstNameField.requestFocus();
        this.firstNameField.performClick();

        this.termsText = findViewById(R.id.txtIAgreeToTermsConditions);
        termsText.resetMultiOnTextClickedListener();
        termsText.addMultiOnTextClickedListener(new TermsClickListener(this));
        termsText.addMultiOnTextClickedListener(new PrivacyClickListener(this));
        termsText.setText(getString(R.string.new_profile_terms_agreement));


        this.stateDivider = findViewById(R.id.divider3);


        this.emailLabel = findViewById(R.id.txtEmail);
        this.emailField = findViewById(R.id.edtEmailValue);
        // The email field starts disabled. Only the Facebook prefill enables it, and only when no
        // Facebook email is stored.
        this.emailField.setEnabled(false);
        this.emailDivider = findViewById(R.id.divider8);

        this.termsSwitch = findViewById(R.id.new_profile_agree_terms);
        this.offersSwitch = findViewById(R.id.newProfileAgreeOffers);
        this.emailOffersContainer = findViewById(R.id.emailOffersLayout);

        // Outside reorder mode the email row starts hidden; the Facebook and Google prefills can
        // still show it.
        if (reorderMode) {
            this.emailLabel.setVisibility(View.VISIBLE);
            this.emailField.setVisibility(View.VISIBLE);
            this.emailDivider.setVisibility(View.VISIBLE);
        } else {
            this.emailLabel.setVisibility(View.GONE);
            this.emailField.setVisibility(View.GONE);
            this.emailDivider.setVisibility(View.GONE);
        }

        // The language row shows the current locale's name. A new pick recreates the screen, which
        // runs this line again.
        this.languageValueView.setText(
            LanguageNames.getLanguageName(getBaseContext(),
                LocaleProvider.getInstance()
                    .getLocale()
                    .toString()
            ));
        // The country starts as the default "us" and is replaced below if saved state holds
        // another code.
        this.countryValueView.setText(
            CountryRepository.getCountryNameByCode(countryCode));

        updateCountryVisibility(countryCode);

        this.firstNameField.setText(
            this.givenName);
        this.lastNameField.setText(
            this.familyName);
        if (this.profileImageUri != null) {
            loadProfileImage(this.profileImageUri);
        }

        // An empty first name after the intent prefill opens the keyboard; otherwise the keyboard
        // stays hidden.
        if ((this.firstNameField != null)
            && (TextUtils.isEmpty(
            this.firstNameField.getText()
                .toString()))) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else { getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); }

        termsText.setOnClickListener(this);
        profileImageView.setOnClickListener(this);
        countryValueView.setOnClickListener(new CountrySelectClickListener(this));
        stateValueView.setOnClickListener(this);
        clearLastNameButton.setOnClickListener(this);
        clearFirstNameButton.setOnClickListener(this);
        languageValueView.setOnClickListener(this);

        // The touch listeners and text watchers are attached after the intent names are set, so
        // those names do not fire the watchers. Text set later by restore and prefill does fire
        // them.
        firstNameField.setOnTouchListener(
            new FormTouchListener(this, 0));
        lastNameField.setOnTouchListener(new NewProfileTouchListener(this));
        lastNameField.addTextChangedListener(new ProfileNameWatcher(this));
        firstNameField.addTextChangedListener(new FirstNameWatcher(this));

        offersSwitch.setOnCheckedChangeListener(new com.stripe.android.paymentsheet.paymentdatacollection.a_2(this, 1));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        CoreApplication.instance.getWineListPreferences()
            .registerOnSharedPreferenceChangeListener(prefsListener);
        // The dialogs are created once per screen instance and reused; onClick relies on them
        // existing before any tap.
        this.countryDialog = SelectCountryDialogFragment.newInstance(false, null);
        this.stateDialog = new SelectStateDialogFragment();
        this.languageDialog = new SelectLanguageDialogFragment();

        // Saved state is applied after the intent values, so a configuration change keeps what was
        // typed. Text keys are present only when onSaveInstanceState found them non-empty, while
        // terms_agreed is always saved.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("first_name")) {
                this.firstNameField.setText(savedInstanceState.getString("first_name"));
            }

            if (savedInstanceState.containsKey("last_name")) {
                this.lastNameField.setText(savedInstanceState.getString("last_name"));
            }

            if (savedInstanceState.containsKey("user_image")) {
                this.profileImageUri = Uri.parse(savedInstanceState.getString("user_image"));
                this.profileImageView.setImageURI(this.profileImageUri);
                this.addPhotoLabel.setVisibility(View.GONE);
            }

            if (savedInstanceState.containsKey("state")) {
                String st = savedInstanceState.getString("state");
                this.stateValueView.setText(st);
            }
            // Restoring the country also rebuilds its display name and the state row visibility.
            // This runs after the state text was restored, so a non-US country clears that text
            // again.
            if (savedInstanceState.containsKey("country")) {
                this.countryCode = savedInstanceState.getString("country");
                this.countryValueView.setText(
                    CountryRepository.getCountryNameByCode(countryCode));
                updateCountryVisibility(countryCode);
            }

            if (savedInstanceState.containsKey("terms_agreed")) {
                this.termsSwitch.setChecked(savedInstanceState.getBoolean("terms_agreed"));
            }
        }
        // Runs after any saved country has been restored, so the offers row matches the country
        // actually shown.
        this.refreshSubscriptionVisibility();

        // The current Facebook SDK token, if any, decides whether Facebook data is pulled in.
        String token = null;
        if (AccessToken.getCurrentAccessToken() != null) {
            token = AccessToken.getCurrentAccessToken().getToken();
        }
        this.facebookToken = token;

        if(!TextUtils.isEmpty(facebookToken)) {
            facebookFirstName = preferences.getString("facebook_user_name", "");
            facebookLastName = preferences.getString("facebook_user_lastname", "");
            facebookUserId = preferences.getString("facebook_user_id", "");
            facebookPictureUrl = preferences.getString("facebook_user_picture", "");
            prefillFromFacebook();
        }

        //google plus prefilling

        Intent gpIntent = getIntent();
        // Google data is used only when the caller passed a GoogleplusAccount extra; the name,
        // photo and email then come from preferences.
        String accGoogle = gpIntent != null && gpIntent.hasExtra("GoogleplusAccount")
                ? gpIntent.getStringExtra("GoogleplusAccount") : "";

        if (!TextUtils.isEmpty(accGoogle)) {
            String google_pic =  preferences.getString("googleplus_user_picture", "");
            String google_username =  preferences.getString("googleplus_user_username", "");
            String user_name = preferences.getString("user_name", "");

            // The Google photo is loaded even if a photo is already showing, and it is copied into
            // the profile file.
            loadProfileImage(Uri.parse(google_pic));

            // The Google display name is used only if the first name is still empty and the name
            // differs from the stored user_name. It is split at the first space, so "Jane Doe
            // Smith" gives "Jane" and "Doe Smith"; without a space the whole name becomes the
            // first name.
            if ((TextUtils.isEmpty(firstNameField.getText().toString())) &&
                    !user_name.equals(google_username)) {
                int index = google_username.indexOf(" ");
                if (index != -1) {
                    try {
                        String sub = google_username.substring(0, index);
                        firstNameField.setText(sub);
                    } catch (StringIndexOutOfBoundsException e) {
                        Log.e("NewProfileActivity", "Exception: ", e);
                    }
                    try {
                        String trim_name = google_username.substring(index).trim();
                        lastNameField.setText(trim_name);
                    }catch (StringIndexOutOfBoundsException e) {
                        Log.e("NewProfileActivity", "Exception: ", e);
                    }

                } else {
                    firstNameField.setText(google_username);
                }

            }

            // An empty stored user_name hides the email row; otherwise the row is shown and filled
            // with that value below.
            if (TextUtils.isEmpty(user_name) && user_name.trim().length() <= 0) {
                emailLabel.setVisibility(View.GONE);
                emailField.setVisibility(View.GONE);
                emailDivider.setVisibility(View.GONE);
            } else {
                emailLabel.setVisibility(View.VISIBLE);
                emailField.setVisibility(View.VISIBLE);
                emailDivider.setVisibility(View.VISIBLE);
            }
            if (emailField.getVisibility() == View.VISIBLE) {
                emailField.setText(user_name);
            }

        }

        // Twitter data is used only when a Twitter name is stored and a Twitter session is active,
        // and the names are filled only if the first name is still empty.
        String twitterAccount = preferences.getString("twitter_user_name", "");

        if(!TextUtils.isEmpty(twitterAccount) && TwitterSessionUtil.isTwitterLoggedIn()) {
            if (TextUtils.isEmpty(this.firstNameField.getText().toString())) {
                try {
                    String twitterName = twitterAccount;
                    // The name is split on runs of whitespace. "Jane Doe Smith" gives first name
                    // "Jane" and last name "Doe Smith ", with a trailing space left by the loop.
                    String[] parts = twitterName.split("\\s+");
                    this.firstNameField.setText(parts[0]);

                    StringBuilder lastName = new StringBuilder();
                    for (int i = 1; i < parts.length; i++) {
                        lastName.append(parts[i]).append(" ");
                    }
                    this.lastNameField.setText(lastName);
                } catch (Exception e) {
                    this.firstNameField.setText(twitterAccount);
                }
            }
            // The profile image loader starts whenever the Twitter condition holds, even if the
            // names were already filled.
            new ProfileImageLoader(this).start();
        }
    }

    /**
     * Keeps a reference to the Done item so it can be enabled and disabled. Callers named below
     * see the item titled Next instead.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater()
            .inflate(R.menu.new_profile, menu);
        this.doneMenuItem = menu.findItem(R.id.action_done);

        if (!TextUtils.isEmpty(fromActivity) && (
            fromActivity.equalsIgnoreCase("RegisterActivity") ||
            fromActivity.equalsIgnoreCase("FacebookNewAccountActivity") ||
            fromActivity.equalsIgnoreCase("WelcomebackActivity"))) {
            doneMenuItem.setTitle(R.string.next);
        }
        return true;
    }

    /**
     * Undoes the preferences listener and the local receiver registered in onCreate and init.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        CoreApplication.instance.getWineListPreferences()
            .unregisterOnSharedPreferenceChangeListener(prefsListener);
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(
                    finishReceiver);
        }
        finishReceiver = null;
    }

    /**
     * Handles a response event on the main thread. A 409 offers to log in with the existing
     * account, using the event's name as the email and its description as the password. A 400
     * reads the JSON error body and, if it says the email is already registered, shows a toast and
     * finishes. Any other status only dismisses the dialog and re-enables Done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseWithStrings responseWithStrings) {
        dismissDialog();
        retrofit2.Response<?> response = responseWithStrings.response;
        if (response != null) {
            int responseCode = response.raw().code();

            if (responseCode == 409) {
                String email = responseWithStrings.name;
                String response2 = responseWithStrings.description;
                showEmailExistsDialog(email, response2);
            } else if (responseCode == 400) {
                try {
                    Gson msgGson = new Gson();
                    // A body that cannot be read or parsed lands in the catch and shows the same
                    // generic toast as an unknown message.
                    MessageOk responseMsgObj = msgGson
                            .fromJson(response.errorBody().charStream(), MessageOk.class);
                    if ((responseMsgObj.getError() != null) && (
                            responseMsgObj.getError().getMessage() != null) &&
                            (responseMsgObj.getError().getMessage().
                                    contains("User with current email already registered"))) {
                        CoreApplication.showToast(getString(R.string
                                .user_with_current_email_already_registered));
                        finish();
                    } else {
                        CoreApplication.showToast("error");
                    }
                } catch (Exception e) {
                    CoreApplication.showToast("error");
                }
            }
            // Re-enabled for every non-null response, including after finish() in the
            // already-registered case.
            doneMenuItem.setEnabled(true);
        }
    }

    /**
     * Handles Up, which leaves like back but without the home broadcast, and Done. Other items
     * fall through to the base class.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                analytics
                    .track(Analytics.AnalyticsEvent.NEW_PROFILE_BUTTON_BACK);
                exitScreen();
                return true;
            case R.id.action_done:
                FacebookPermissions.hideKeyboard(getApplicationContext(), firstNameField);

                // The terms must be accepted before anything else is checked. Without them a
                // dialog explains the terms and Done stops, with the positive button handled by
                // ConfirmDialogListener.
                if (!termsSwitch.isChecked()) {
                    AlertDialog.Builder alertDialogBuilder =
                        new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle(R.string.new_profle_terms_of_use_title);
                    alertDialogBuilder.setMessage(R.string.new_profle_terms_of_use_message);
                    alertDialogBuilder.setPositiveButton(R.string.new_profle_terms_of_use_positive, new ConfirmDialogListener(this, 0));
                    alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                    alertDialogBuilder.show();
                    return true;
                }

                // Collects the label of every empty required field so they can be reported in one
                // message. A whitespace-only value counts as empty.
                boolean fieldsValid = true;
                ArrayList<String> invalidFields = new ArrayList<String>();
                String firstName = this.firstNameField.getText()
                    .toString();
                String lastName = this.lastNameField.getText()
                    .toString();
                String email = this.emailField.getText()
                    .toString();
                if (TextUtils.isEmpty(firstName) ||
                    firstName.trim()
                        .length() == 0
                    ) {
                    invalidFields.add(getString(R.string.first_name));
                }

                if (TextUtils.isEmpty(lastName) ||
                    lastName.trim()
                        .length() == 0
                    ) {
                    invalidFields.add(getString(R.string.last_name));
                }


                // The email is required only while its row is visible. A badly formed email stops
                // Done at once with its own alert, shown before the missing-field message even if
                // other fields are empty.
                if (emailField.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(email) ||
                        email.trim()
                            .length() == 0
                        ) {
                        invalidFields.add(getString(R.string.email));
                    } else if (emailField.getVisibility() == View.VISIBLE &&
                        !android.util.Patterns.EMAIL_ADDRESS.matcher(
                            email).matches()) {
                        String title = getString(R.string.app_name);
                        String message = getString(R.string.please_enter_valid_email_id);

                        AlertDialog.Builder alertDialogBuilder =
                            new AlertDialog.Builder(this);
                        alertDialogBuilder.setTitle(title);
                        alertDialogBuilder.setMessage(message);
                        alertDialogBuilder.setPositiveButton(getString(android.R.string.ok), DismissDialogListener2.dismissDialog);
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        return true;
                    }
                }

                // The United States is recognised by display name: the shown country text is
                // compared with the name of the "us" locale, which is how onCountrySelected fills
                // the view. A state is then required, and the select_state prompt text counts as
                // none.
                String selectedCountry = this.countryValueView.getText()
                    .toString();
                // US case
                if ((new Locale(
                    LocaleProvider.getInstance()
                        .getLanguageCode(), "us")).getDisplayCountry()
                    .equalsIgnoreCase(selectedCountry)) {
                    String stateOfCountry = this.stateValueView.getText()
                        .toString();
                    if (TextUtils.isEmpty(stateOfCountry) ||
                        getString(R.string.select_state).equalsIgnoreCase(stateOfCountry)) {
                        invalidFields.add(getString(R.string.state));
                    }
                }

                if (invalidFields.isEmpty()) {
                    fieldsValid = true;
                } else {
                    fieldsValid = false;
                    String message = "";
                    // One missing field uses the one-parameter message, and two use the
                    // two-parameter message.
                    if (invalidFields.size() == 1) {
                        message = String.format(getString(R.string.remember_to_fill_in_your_with_one_param),
                            invalidFields.get(0));
                    } else if (invalidFields.size() == 2) {
                        message = String.format(getString(R.string.remember_to_fill_in_your_with_two_param),
                            invalidFields.get(0),
                            invalidFields.get(1));
                    } else {
                        // Three or more fields are squeezed into the two-parameter message: all
                        // but the last are joined with commas, and the last goes second. Labels A,
                        // B and C give "A, B" and "C".
                        StringBuffer sb = new StringBuffer();
                        String last = "";
                        for (int i = 0; i < invalidFields.size(); i++) {
                            if (i == 0) {
                                sb.append(invalidFields.get(i));
                            } else if (i == invalidFields.size() - 1) {
                                last = invalidFields.get(i);
                            } else {
                                sb.append(", ")
                                    .append(invalidFields.get(i));
                            }
                        }
                        message = String.format(getString(R.string.remember_to_fill_in_your_with_two_param),
                            sb.toString(),
                            last);
                    }
                    // Any earlier notification dialog is removed in the same transaction, so only
                    // one is shown.
                    androidx.fragment.app.FragmentManager fragmentManager =
                        getSupportFragmentManager();
                    FragmentTransaction transaction =
                        fragmentManager.beginTransaction();
                    Fragment prev =
                        getSupportFragmentManager().findFragmentByTag("notificationDialog");
                    if (prev != null) {
                        transaction.remove(prev);
                    }
                    transaction.addToBackStack(null);

                    NotificationDialogFragment.newInstance(
                        getString(R.string.oops_txt), message, 0).show(transaction, "notificationDialog");
                }

                if (!fieldsValid) {
                    return true;
                }
                // With no network, Done only shows a toast and stays enabled.
                if (NetworkUtils.isNetworkAvailable()) {
                    analytics
                        .track(Analytics.AnalyticsEvent.NEW_PROFILE_BUTTON_DONE);
                    // There are three ways to finish. A known user id updates that user's settings
                    // over REST. A preset email and password create a user with them. Otherwise a
                    // user is created from the email field, or from null if the row is hidden,
                    // with an empty password. Each path disables Done first.
                    if (userId > 0) {
                        doneMenuItem.setEnabled(false);
                        // The progress dialog is shown only while the screen is resumed; the third
                        // path does not show it.
                        if (resumed && progressDialog != null) {
                            progressDialog.show();
                        }

                        firstName = firstNameField.getText()
                            .toString();
                        lastName = lastNameField.getText()
                            .toString();

                        String userName2 = stateValueView.getText()
                            .toString();

                        // The email row wins over the preset email when both exist, because it is
                        // read second.
                        if (!TextUtils.isEmpty(presetEmail) && !TextUtils.isEmpty(presetPassword)) {
                            userIdText = presetEmail;
                        }

                        if (emailField.getVisibility() == View.VISIBLE) {
                            userIdText = emailField.getText()
                                .toString();
                            analytics.setUserProperty(
                                "$email",
                                userIdText);
                        }


                        analytics.setUserProperty(
                            "Country app",
                            countryValueView.getText()
                                .toString());
                        analytics.setUserProperty(
                            "State app", userName2);
                        analytics.setUserProperty(
                            "$first_name", firstName);
                        analytics.setUserProperty(
                            "$last_name", lastName);
                        analytics.setUserProperty("Language",
                            languageValueView
                                .getText()
                                .toString()
                        );
                        analytics.setUserProperty("Has photo",
                            addPhotoLabel.getVisibility() != View.VISIBLE
                        );

                        // The form values are stored in preferences before the request. The alias
                        // entry is removed, and activity visibility is set to UserVisibility.all.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("prefs_email", userIdText)
                            .putString("pref_key_first_name", firstName)
                            .putString("pref_key_last_name", lastName)
                            .putString("pref_key_state", userName2)
                            .putString("pref_key_country", countryCode)
                            .remove("pref_key_alias")
                            .putInt("pref_key_activity_visibility",
                                UserVisibility.all.ordinal());
                        editor.apply();

                        // Settings are reloaded for the current user. If that fails, an empty
                        // object is sent, holding at most the email and password added below.
                        this.userSettings = ViewFinder.loadUserSettings(
                                NewProfileActivity.this, this.userId);

                        if (this.userSettings == null) {
                            Log.w("NewProfileActivity", "Unable to load user settings");
                            this.userSettings = new JsonObject();
                        }

                        if (!TextUtils.isEmpty(userIdText)) {
                            this.userSettings.addProperty("email", userIdText);
                        }

                        if (!TextUtils.isEmpty(presetPassword)) {
                            this.userSettings.addProperty("password", presetPassword);
                        }

                        retrofit2.Call call = restApi
                            .updateUserSettings(
                                this.userId, this.userSettings);

                        // The reply goes to ProfileSaveCallback, and Done stays disabled until
                        // something re-enables it.
                        call.enqueue(new ProfileSaveCallback(this));

                    } else if (!TextUtils.isEmpty(presetEmail) && !TextUtils.isEmpty(presetPassword)) {
                        doneMenuItem.setEnabled(false);
                        if (resumed && progressDialog != null) {
                            progressDialog.show();
                        }
                        firstName = firstNameField.getText()
                                .toString();
                        lastName = lastNameField.getText()
                                .toString();
                        String userName2 = stateValueView.getText()
                                .toString();

                        analytics.setUserProperty(
                                "Country app",
                                countryValueView.getText()
                                        .toString());
                        analytics.setUserProperty(
                                "State app", userName2);
                        analytics.setUserProperty(
                                "$first_name", firstName);
                        analytics.setUserProperty(
                                "$last_name", lastName);
                        analytics.setUserProperty("Language",
                                languageValueView
                                        .getText()
                                        .toString()
                        );
                        analytics.setUserProperty("Has photo",
                                addPhotoLabel.getVisibility() != View.VISIBLE
                        );

                        // Stored so that createAccount can later offer to save this email and
                        // password.
                        accountEmail = presetEmail;
                        accountPassword = presetPassword;

                        // The offers switch state is sent along with the form values.
                        // profileImageUri may be null when no photo was set.
                        AccountAuthHelper.createUser(presetEmail,
                                presetPassword,
                                firstName,
                                lastName,
                                profileImageUri,
                                userName2,
                                countryCode,
                                clientId,
                                offersSwitch.isChecked());
                    } else {
                        doneMenuItem.setEnabled(false);
                        if (emailField.getVisibility() == View.VISIBLE) {
                            email = emailField.getText()
                                    .toString();
                        } else { email = null; }
                        firstName = firstNameField.getText()
                            .toString();
                        lastName = lastNameField.getText()
                            .toString();
                        String userName2 = stateValueView.getText()
                            .toString();

                        analytics.setUserProperty(
                            "Country app",
                            countryValueView.getText()
                                .toString());
                        analytics.setUserProperty(
                            "State app", userName2);
                        analytics.setUserProperty(
                            "$first_name", firstName);
                        analytics.setUserProperty(
                            "$last_name", lastName);
                        analytics.setUserProperty("Language",
                            languageValueView
                                .getText()
                                .toString()
                        );
                        analytics.setUserProperty("Has photo",
                            addPhotoLabel.getVisibility() != View.VISIBLE
                        );

                        // With the row hidden the email is null, and the empty password means
                        // createAccount will not save a credential afterwards.
                        accountEmail = email;
                        accountPassword = "";

                        AccountAuthHelper.createUser(email,
                            "",
                            firstName,
                            lastName,
                            profileImageUri,
                            userName2,
                            countryCode,
                            clientId,
                            offersSwitch.isChecked()
                        );
                    }
                } else {
                    // Done stays enabled here because it was never disabled on this path.
                    showToast(getString(R.string.no_internet_connection));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Clearing resumed stops Done from showing the progress dialog while the screen is in the
     * background.
     */
    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
        if (this.pendingTask != null) {
            this.pendingTask.cancel(true);
            this.pendingTask = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;

        // On return to this screen, a logged-in user who is not an internal user and whose
        // profile_modified flag is set in the wine-list preferences is sent straight to the
        // splash.
        if (CoreApplication.getCurrentUserId() > 0
                && CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)
                && AccountSession.isNotInternalUser()) {
            goToSplash(1);
        }
    }

    /**
     * Saves only non-empty text values, the country code and the terms switch; the keys match the
     * restore block in onCreate.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String firstname = this.firstNameField.getText()
            .toString();
        String lastName = this.lastNameField.getText()
            .toString();
        String countryOfUser = this.countryCode;
        String userName2 = stateValueView.getText()
            .toString();

        boolean termsAgreed = termsSwitch.isChecked();

        if (!TextUtils.isEmpty(firstname)) {
            outState.putString("first_name", firstname);
        }

        if (!TextUtils.isEmpty(lastName)) {
            outState.putString("last_name", lastName);
        }

        if (this.profileImageUri != null) {
            outState.putString("user_image", this.profileImageUri.toString());
        }

        if (!TextUtils.isEmpty(userName2)) {
            outState.putString("state", userName2);
        }
        if (!TextUtils.isEmpty(countryOfUser)) {
            outState.putString("country", countryOfUser);
        }

        outState.putBoolean("terms_agreed", termsAgreed);
    }

    /**
     * Credential callback. It moves on to the splash only when the save was started with
     * finishAfterUpdate set.
     */
    @Override
    public final void onSuccess() {
        if (finishAfterUpdate) {
            goToSplash(1);
        }
    }

    /**
     * Style 0 colours the hints of the five form fields with ruby_bold; any other id leaves them
     * unchanged.
     */
    @Override
    public final void applyHintColor(int styleId) {
        if (styleId == 0) {
            this.firstNameField.setHintTextColor(
                    ContextCompat.getColor(this, R.color.ruby_bold));
            this.lastNameField.setHintTextColor(
                    ContextCompat.getColor(this, R.color.ruby_bold));
            this.countryValueView.setHintTextColor(
                    ContextCompat.getColor(this, R.color.ruby_bold));
            this.stateValueView.setHintTextColor(
                    ContextCompat.getColor(this, R.color.ruby_bold));
            this.emailField.setHintTextColor(
                    ContextCompat.getColor(this, R.color.ruby_bold));
        }
    }

    /**
     * Stores the lowercased code, shows the country name for it, checks again whether the offers
     * row applies, and updates the state row. For example, code "FR" is stored as "fr", and the
     * state row is hidden and cleared.
     */
    @Override
    public final void onCountrySelected(Country country) {
        this.countryCode = country.getCode().toLowerCase();
        Locale locale = new Locale(LocaleProvider.getInstance().getLanguageCode(), country.getCode());
        String countryName = locale.getDisplayCountry();
        countryValueView.setText(countryName);
        refreshSubscriptionVisibility();
        updateCountryVisibility(country.getCode());
    }

    /**
     * Asks the server whether the offers checkbox applies to the current countryCode. The row is
     * shown only for a successful response whose body sets showSubscriptionCheckBox, and hidden on
     * any error or failure.
     */
    public final void refreshSubscriptionVisibility() {
        //check the country if shows or not the email subscription
        AccountSession.getInstance().getApi().getEmailSubscriptionForCountry(
                countryCode).enqueue(new Callback<SubscriptionConfig>() {

            @Override
            public void onResponse(Call<SubscriptionConfig> call, Response<SubscriptionConfig> response) {
                if (response.isSuccessful() && response.body() != null && ((SubscriptionConfig)response.body()).showSubscriptionCheckBox) {
                    emailOffersContainer.setVisibility(View.VISIBLE);
                } else {
                    emailOffersContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SubscriptionConfig> call, Throwable t) {
                emailOffersContainer.setVisibility(View.GONE);
            }
        });

    }

    /**
     * True when a Google user id is stored in preferences. It is used to choose the login method
     * and to decide whether to wait for Smart Lock sign-in.
     */
    public final boolean isGoogleLogin() {
        String googleUserId = preferences.getString("googleplus_user_id", "");
        return !TextUtils.isEmpty(googleUserId);
    }

    /**
     * The picked state is shown as is, and read back from the view on Done and when saving state.
     */
    @Override
    public final void onStateSelected(String selectedState) {
        this.stateValueView.setText(selectedState);
    }

    @Override
    public final void onLanguageSelected() {
        // Made again so the form shows the new language; what was typed is kept.
        recreate();
    }

    /**
     * Passes the returned credentials to SocialSignIn, password first and then email.
     */
    @Override
    public final void onGoogleLogin(String email, String password) {
         SocialSignIn.loginWithEmailAsync(password, email);
    }

    @Override
    public final void onLoginFailed() { }

    /**
     * Receiver for the local "finish" broadcast registered in init. It reports RESULT_OK to the
     * caller and closes this screen.
     */
    class FinishBroadcastReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            NewProfileActivity.this.setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * An account-exists event opens sign-in for that email in a fresh task, with the
     * already-exists handling flag, replacing this screen's task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountExistsEvent accountExistsEvent) {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("ARG_EMAIL", accountExistsEvent.email);
        intent.putExtra("ARG_HANDLE_FLOW_FOR_ACCOUNT_ALREADY_EXISTS", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Ends a sign-up attempt without moving on: the progress dialog is closed and Done can be
     * pressed again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseBox responseBox) {
        signupProgress.dismiss();
        doneMenuItem.setEnabled(true);
    }

    /**
     * After a login success, a FacebookNewAccountActivity caller offers to save the Facebook
     * credential when a Facebook email and a user alias exist, and otherwise goes straight to the
     * splash. Any other caller goes through createAccount(true), which also ends on the splash.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        signupProgress.dismiss();
        String from = fromActivity;
        if ("FacebookNewAccountActivity".equalsIgnoreCase(from)) {
            User user = BackendUserStore.getCurrentUser();
            String fbEmail = preferences.getString("facebook_email", "");

            // Either missing piece skips the save. finishAfterUpdate is set only when the save
            // really starts, so its callback goes to the splash.
            if (fbEmail.isEmpty() || user == null || user.getAlias().isEmpty()) {
                goToSplash(1);
            } else {
                finishAfterUpdate = true;
                GoogleSmartLockHelper.getInstance().saveFacebookCredential(this, user.getAlias(), fbEmail, this);
            }
        } else {
            createAccount(true);
        }
    }

    /**
     * Both this event and ApiResponseWrapper simply move on to the next screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolder response) {
        goToNextScreen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponseWrapper response) {
        goToNextScreen();
    }

    /**
     * After login it dismisses the dialog, offers to save the email credential without leaving,
     * syncs analytics, identifies the user and records how they logged in. Whether and when it
     * moves on depends on the login type, as below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserLoggedInEvent userLoggedInEvent) {
        this.dismissDialog();
        // Passing false keeps this screen open when the credential save ends, since this handler
        // decides the navigation.
        createAccount(false);
        MyApplication.instance2.syncUserAnalytics();

        // A logged-in user who did not sign in with Google moves on right away.
        if (CoreApplication.getCurrentUserId() > 0 && !isGoogleLogin()) {
            goToNextScreen();
        }
        if (AccessToken.getCurrentAccessToken() != null) {
            AccessToken.getCurrentAccessToken().getToken();
        }

        preferences.getString("facebook_user_id", "");
        // identify and alias run only for a real user id.
        if (CoreApplication.getCurrentUserId() > 0) {
            analytics.identify(CoreApplication.getCurrentUserId());
            analytics.alias(CoreApplication.getCurrentUserId());
        }

        // Facebook is checked first, so a Facebook token wins even when a Google id is also
        // stored.
        if(!TextUtils.isEmpty(facebookToken)) {
            analytics.setLoginMethod(Analytics.LoginMethod.FACEBOOK);
        } else if(isGoogleLogin()) {
            analytics.setLoginMethod(Analytics.LoginMethod.GOOGLE);
        } else {
            analytics.setLoginMethod(Analytics.LoginMethod.EMAIL);
        }
        // Sharing for twitter; no Twitter credentials are available here, so this never connects
        String twitterToken = null;
        String twitterSecret = null;
        String twitterUserId = null;
        String twitterScreenName = null;
        if (!TextUtils.isEmpty(twitterToken) && !TextUtils.isEmpty(twitterSecret) && !TextUtils.isEmpty(twitterUserId) &&
                !TextUtils.isEmpty(twitterScreenName)) {
            String name = "null|null";
            retrofit2.Call<Void> call = restApi.connectToSocialNetwork(SocialNetwork.twitter, null, name);
            call.enqueue(new Callback<Void>() {

                @Override
                public final void onResponse(Call<Void> call, Response<Void> response) {
                    response.isSuccessful();

                    if (!response.isSuccessful()) {
                        String msg = "message: " + response.message();
                        Log.w("NewProfileActivity", msg);
                        // Shows the server's error message when one can be parsed, and otherwise
                        // the generic oops text.
                        ErrorResponse errresp = ServiceLocator.parseErrorResponse(response);
                        MessageUtils.showMessage(NewProfileActivity.this, errresp != null && errresp.getError() != null
                                ? errresp.getError().getMessage()
                                : getString(R.string.oops_error));
                    }

                }

                @Override
                public final void onFailure(Call<Void> call, Throwable t) {
                    Log.e("NewProfileActivity", "connectToSocialNetwork failure");
                }
            });
        }

        // For a logged-in Google user, the next step waits for Smart Lock sign-in instead of going
        // on directly. Any other logged-in user has already gone on above.
        if (isGoogleLogin() && CoreApplication.getCurrentUserId() > 0) {
            GoogleSmartLockHelper.getInstance().signIn(this, this);
        } else if (CoreApplication.getCurrentUserId() <= 0) {
            goToNextScreen();
        }
    }
}
