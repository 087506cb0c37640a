/*
 * Handles the server reply to saving a new profile. A success copies the entered names and the
 * returned profile fields into shared preferences, may connect Facebook, then either moves to the
 * next screen or starts a Google Smart Lock sign-in. A 409 reply offers the email-exists dialog.
 * Other errors are read from the JSON error body to choose between account verification, a toast
 * and re-enabling the done item. A network failure only dismisses the progress dialog.
 */
package app.ui;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.activities.NewProfileActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import text.ColorBuilder;
import app.misc.FacebookPermissions;
import app.misc.GoogleSmartLockHelper;
import app.misc.SocialConnectHelper;
import app.misc.UrlUtils;
import app.misc.VintageHelper;
import soltator.web.app.R;

public final class ProfileSaveCallback implements Callback<UserBackend> {
    public final NewProfileActivity activity;

    public ProfileSaveCallback(NewProfileActivity newProfileActivity) {
        this.activity = newProfileActivity;
    }

    @Override
    public final void onResponse(Call<UserBackend> call, Response<UserBackend> apiResponse) {
        if (apiResponse.isSuccessful()) {
            this.activity.dismissDialog();
            UserBackend userBackend = (UserBackend) apiResponse.body();
            SharedPreferences.Editor edit = this.activity.prefs.edit();
            // The email sent with the settings is stored as user_name, and the profile flagged as modified, only
            // when both a preset email and a preset password exist.
            if (!(TextUtils.isEmpty(this.activity.presetEmail) || TextUtils.isEmpty(this.activity.presetPassword))) {
                edit.putString("user_name", this.activity.userIdText).putBoolean("profile_modified", true).putBoolean("fresh_intallation", false);
            }
            edit.putString("pref_key_first_name", this.activity.firstNameField.getText().toString()).putString("pref_key_last_name", this.activity.lastNameField.getText().toString());
            // Visibility 0 is View.VISIBLE. A visible email field overrides the user_name written
            // above, because the later put on the same editor wins.
            if (this.activity.emailField.getVisibility() == 0) {
                edit.putString("user_name", this.activity.emailField.getText().toString());
            }
            // The logo URI comes from the image variations when present; without one the stored
            // logo is removed, so an earlier value is not kept.
            Uri logoUri = (userBackend.image == null || userBackend.image.variations == null) ? null : VintageHelper.getImageUri(userBackend.image.variations);
            if (logoUri != null) {
                edit.putString("pref_key_logo", logoUri.toString());
            } else {
                edit.remove("pref_key_logo");
            }
            // A missing background or the default background location clears the stored
            // background; any other location is stored after passing through
            // UrlUtils.withDefaultScheme.
            if (userBackend.background_image == null || "//images.app.example/users/backgrounds/default_1.jpg".equals(userBackend.background_image.getLocation())) {
                edit.remove("preference_profile_background");
            } else {
                edit.putString("preference_profile_background", UrlUtils.withDefaultScheme(userBackend.background_image.getLocation()));
            }
            // This apply commits the edits so far. The per-user flag key is the new_user_my_wines
            // builder with the user id appended. Puts made later on the same editor are committed
            // by the second apply further down.
            edit.putBoolean(ColorBuilder.newBuilder("new_user_my_wines").append(this.activity.userId).toString(), true).apply();
            boolean booleanExtra = this.activity.getIntent().getBooleanExtra("mergeFromFacebook", false);
            boolean booleanExtra2 = this.activity.getIntent().getBooleanExtra("mergeFromGoogleplus", false);
            if (booleanExtra || booleanExtra2) {
                CoreApplication.getCurrentUserId();
                FacebookPermissions.refresh();
            }
            String token = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;
            String string = this.activity.prefs.getString("facebook_user_id", "");
            long userId = CoreApplication.getCurrentUserId();
            // Facebook is connected only when a user id above 0, a current access token and a
            // stored Facebook user id are all present.
            if (userId > 0 && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(string)) {
                new SocialConnectHelper().connectFacebook(this.activity.getResources(), this.activity.restApi, string, token);
            }
            String string2 = this.activity.prefs.getString("googleplus_user_id", "");
            edit.putString("pref_key_bio", userBackend.getBio());
            edit.putString("pref_key_website", userBackend.getWebsite());
            edit.putString("pref_key_alias", userBackend.getAlias());
            if (userBackend.getAddress() != null) {
                edit.putString("pref_key_country", userBackend.getAddress().country);
                if (TextUtils.isEmpty(userBackend.getAddress().state)) {
                    edit.remove("pref_key_state");
                } else {
                    edit.putString("pref_key_state", userBackend.getAddress().state);
                }
            }
            // Visibility is stored as its enum ordinal, so reordering that enum would change what
            // already stored values mean.
            edit.putInt("pref_key_activity_visibility", userBackend.getVisibility().ordinal());
            edit.apply();
            // Smart Lock sign-in runs only for a user id above 0 with a stored Google+ id; the
            // activity is passed as both arguments.
            if (TextUtils.isEmpty(string2) || userId <= 0) {
                this.activity.goToNextScreen();
            } else {
                GoogleSmartLockHelper instance = GoogleSmartLockHelper.getInstance();
                NewProfileActivity newProfileActivity = this.activity;
                instance.signIn(newProfileActivity, newProfileActivity);
            }
        } else if (apiResponse.raw().code() == 409) {
            this.activity.dismissDialog();
            if (!TextUtils.isEmpty(this.activity.userIdText)) {
                this.activity.doneMenuItem.setEnabled(true);
                this.activity.showEmailExistsDialog(this.activity.userIdText, "");
            }
        } else {
            this.activity.dismissDialog();
            try {
                JSONObject jSONObject = new JSONObject(apiResponse.errorBody().string());
                // Error code "1-5" leads to account verification unless both a preset email and a
                // preset password exist, in which case an already-registered toast appears. Any
                // other code just re-enables the done item.
                if ("1-5".equalsIgnoreCase(jSONObject.optString("code"))) {
                    if (TextUtils.isEmpty(this.activity.presetEmail) || TextUtils.isEmpty(this.activity.presetPassword)) {
                        this.activity.openVerifyAccount();
                    } else {
                        CoreApplication.showToast(this.activity.getString(R.string.email_already_registered));
                        this.activity.doneMenuItem.setEnabled(true);
                    }
                } else {
                    this.activity.doneMenuItem.setEnabled(true);
                }
            } catch (JSONException | java.io.IOException e) {
                int i = NewProfileActivity.defaultIndex;
                Log.e("NewProfileActivity", "Exception: ", e);
                this.activity.doneMenuItem.setEnabled(true);
            }
        }
    }

    @Override
    public final void onFailure(Call<UserBackend> call, Throwable th) {
        // A network failure only dismisses the dialog; the done item is not re-enabled here.
        this.activity.dismissDialog();
    }
}
