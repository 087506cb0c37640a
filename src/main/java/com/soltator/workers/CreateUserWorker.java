/*
 * Registers a new account from sign-up values in the work input, then signs in and sets up local
 * state for the new user. After a successful create call it logs in with the same password and
 * stores the user id, user record and roles. It then fills profile preferences, links a Facebook
 * session when one is available, sets tracking properties and posts UserCreatedEvent. A failure at
 * creation, at login or on the network posts a ResponseWithStrings with the email and password
 * instead. The work always succeeds, so WorkManager never reruns the registration.
 */
package com.soltator.workers;

import app.analytics.event.TrackingEvent;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.requestbodies.CreateNewUserBody;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.SettingsFragment2;

import app.misc.EventTracker;
import app.api.ApiComponent;
import entrypoints.SearchTrackerProvider;

import app.checkout.state.ResponseWithStrings;
import events.UserCreatedEvent;

import app.misc.FacebookPermissions;
import app.misc.ProfileOnboarding;
import app.misc.SocialConnectHelper;
import app.misc.UrlUtils;
import app.misc.VintageHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import services.ServiceLocator;

import app.http.AccountSession;

public class CreateUserWorker extends ConnectedWorker {
    public CreateUserWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result computeResult() {
        String email = getInputData().getString("email");
        String password = getInputData().getString("password");
        String firstName = getInputData().getString("first_name");
        String lastName = getInputData().getString("last_name");
        String imagePath = getInputData().getString("user_image");
        String state = getInputData().getString("state");
        String country = getInputData().getString("country");
        String language = getInputData().getString("language");
        // The newsletter flag defaults to false when absent.
        boolean newsletters = getInputData().getBoolean("subscribed_for_offers", false);
        String imageEncoded = null;
        // The photo is optional. When a path is given, the file is decoded and sent as base64 in
        // the request body.
        if (imagePath != null) {
            imageEncoded = UpdateUserPhotoWorker.encodeBitmapToBase64(BitmapFactory.decodeFile(imagePath));
        }
        EventTracker eventTracker =
                ((SearchTrackerProvider) ServiceLocator.getEntryPoint(getApplicationContext(), SearchTrackerProvider.class)).getEventTracker();
        try {
            // The call runs synchronously on the worker thread. An IOException from it jumps to
            // the catch that posts a null response.
            Response responseWrapper = AccountSession.getInstance().getRestInterface().createNewUser(new CreateNewUserBody(email,
                                                            password,
                                                            firstName,
                                                            lastName,
                                                            imageEncoded,
                                                            state,
                                                            country,
                                                            language,
                                                            newsletters
                                                    )).execute();
            if (responseWrapper.isSuccessful()) {
                UserBackend user = (UserBackend) responseWrapper.body();
                // An empty form email falls back to the address the server returned, so login
                // still has an email.
                String emailLogin = TextUtils.isEmpty(email) ? user.email : email;
                if (AccountSession.login(emailLogin, password).isSuccessful()) {
                    // The new id is written to preferences before the remaining setup steps run.
                    long userId = user.getId();
                    CoreApplication.instance
                            .getWineListPreferences()
                            .edit()
                            .putLong("userId", userId)
                            .apply();
                    AccountSession.saveUser(user);
                    FacebookPermissions.update(user);
                    try {
                        Response userRoles =
                                AccountSession.getInstance().getRestInterface().getUserRoles(CoreApplication.getCurrentUserId()).execute();
                        // Roles are optional. An unsuccessful reply or an IOException is ignored
                        // and registration continues.
                        if (userRoles.isSuccessful()) {
                            SettingsFragment2.saveUserRoles((List) userRoles.body());
                        }
                    } catch (IOException ignored) {
                    }
                    // user_name stores the form email as entered, even when login used the
                    // server's email instead.
                    CoreApplication.instance
                            .getWineListPreferences()
                            .edit()
                            .putBoolean("profile_modified", true)
                            .putString("user_name", email)
                            .apply();
                    // The logo preference takes the URI built from the image variations when the
                    // server sent any.
                    if (user.image != null) {
                        Uri photoUri = null;
                        if (user.image.variations != null) {
                            photoUri = VintageHelper.variationsUri(
                                    user.image.variations
                            );
                        }
                        if (photoUri != null) {
                            CoreApplication.instance
                                    .getWineListPreferences()
                                    .edit()
                                    .putString("pref_key_logo", photoUri.toString())
                                    .apply();
                        }
                    }
                    // A background at the fixed default location is not stored. Any other location
                    // is saved with a scheme added by UrlUtils.withDefaultScheme.
                    if (user.background_image != null) {
                        if (!"//images.example/users/backgrounds/default_1.jpg".equals(user.background_image.getLocation())) {
                            CoreApplication.instance
                                    .getWineListPreferences()
                                    .edit()
                                    .putString("preference_profile_background",
                                            UrlUtils.withDefaultScheme(user.background_image.getLocation())
                                    )
                                    .apply();
                        }
                    }
                    // The flag is keyed by user id, so user 42 gets new_user_my_wines42.
                    CoreApplication.instance
                            .getWineListPreferences()
                            .edit()
                            .putBoolean(
                                    "new_user_my_wines" + userId,
                                    true
                            )
                            .apply();
                    // This pass writes the same preferences again. It also removes pref_key_logo
                    // when an image exists but yields no variations URI.
                    if (user.image != null) {
                        Uri photoUri = null;
                        if (user.image.variations != null) {
                            photoUri = VintageHelper.variationsUri(
                                    user.image.variations
                            );
                        }
                        if (photoUri != null) {
                            CoreApplication.instance
                                    .getWineListPreferences()
                                    .edit()
                                    .putString("pref_key_logo", photoUri.toString())
                                    .apply();
                        } else {
                            CoreApplication.instance
                                    .getWineListPreferences()
                                    .edit()
                                    .remove("pref_key_logo")
                                    .apply();
                        }
                    }
                    if (user.background_image != null) {
                        if (!"//images.example/users/backgrounds/default_1.jpg".equals(user.background_image.getLocation())) {
                            CoreApplication.instance
                                    .getWineListPreferences()
                                    .edit()
                                    .putString("preference_profile_background",
                                            UrlUtils.withDefaultScheme(user.background_image.getLocation())
                                    )
                                    .apply();
                        }
                    }
                    CoreApplication.instance
                            .getWineListPreferences()
                            .edit()
                            .putBoolean(
                                    "new_user_my_wines" + userId,
                                    true
                            )
                            .apply();
                    // The Facebook link is tried only when there is a positive current user id, a
                    // current SDK access token and a stored facebook_user_id. Because the default
                    // is an empty string, a missing id fails the isEmpty check.
                    String accessToken = null;
                    if (AccessToken.getCurrentAccessToken() != null) {
                        accessToken = AccessToken.getCurrentAccessToken().getToken();
                    }
                    String userIdFacebook =
                            CoreApplication.instance
                                    .getWineListPreferences()
                                    .getString("facebook_user_id", "");
                    long VUserId = CoreApplication.getCurrentUserId();
                    if (VUserId > 0 && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(userIdFacebook)) {
                        SoltatorGoRestInterface vgri = ((ApiComponent) ServiceLocator.getEntryPoint(getApplicationContext(), ApiComponent.class)).getRestInterface();
                        SocialConnectHelper socialConnectHelper = new SocialConnectHelper();
                        socialConnectHelper.connectFacebook(getApplicationContext().getResources(),
                                vgri,
                                userIdFacebook,
                                accessToken
                        );
                    }
                    // The creation time for tracking uses UTC and Locale.US, so the month in the
                    // yyyy-MMM-dd HH:mm:ss string is an English three-letter abbreviation.
                    final SimpleDateFormat dateFormat =
                            new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.US);
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String dateCreated = dateFormat.format(new Date());
                    eventTracker.setProperty("$created", dateCreated);
                    eventTracker.setProperty("UID", userId);
                    EventBus.getDefault().post(new UserCreatedEvent());
                    CoreApplication.instance.trackTimedEvent(TrackingEvent.REGISTRATION);
                    ProfileOnboarding.profileOnboardingEnabled = true;
                } else {
                    // A failed login posts the successful creation response together with the
                    // credentials.
                    EventBus.getDefault().post(new ResponseWithStrings(responseWrapper, email, password));
                }
            } else {
                EventBus.getDefault().post(new ResponseWithStrings(responseWrapper, email, password));
            }
        } catch (IOException e) {
            // A network error leaves no response, so null is sent with the credentials.
            EventBus.getDefault().post(new ResponseWithStrings(null, email, password));
        }
        // Reached on every path, including server rejection and network errors. The outcome
        // reaches the app only through the posted events.
        return new Result.Success();
    }
}
