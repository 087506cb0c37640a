/*
 * Base activity for the app's screens, holding the behavior they share: a floating action menu
 * whose camera path runs through a runtime permission request, a notifications menu item whose
 * in-app and launcher badges show a count from NotificationUtils, Facebook login and permission
 * checks, tell-a-friend sharing, and an options menu that opens many other screens. EventBus
 * events show census dialogs, messages and the quantity picker, and refresh the badge. The
 * activity registers with EventBus in onStart and unregisters in onStop, so events reach it only
 * while it is started. A preference listener, registered in onCreate and removed in onDestroy,
 * sets countryChanged. The cameraLaunching flag is shared by launchCameraCapture, the permission
 * callback and onResume.
 */
package com.soltator.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.soltator.CoreApplication;
import com.soltator.EventLogger;
import com.soltator.LanguageNames;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.TellAFriendDialogFragment;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.FloatingActionMenu;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.http.AccountSession;
import app.analytics.event.Analytics;
import app.checkout.CheckoutPriceParams;
import app.checkout.state.CensusSegment2;
import app.checkout.state.MessageState;
import app.checkout.state.UserIdHolder;
import app.misc.BadgeUtils;
import app.misc.CensusSurveyManager;
import app.misc.CustomTabsLauncher;
import app.misc.FacebookLogin;
import app.misc.FacebookPermissions;
import app.misc.MessageUtils;
import app.misc.NotificationUtils;
import app.misc.QuantityPickerLauncher;
import app.misc.SmartOrderManager;
import app.misc.SupportLauncher;
import app.navigation.ActivityLauncher;
import app.ui.InjectingBaseActivity;

import app.checkout.CheckoutErrorListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;
import network.NetworkUtils;
import crash.CrashReporter;

import soltator.web.app.R;

public abstract class BaseFragmentActivity extends InjectingBaseActivity implements TellAFriendDialogFragment.ShareListener, CheckoutErrorListener {

    /**
     * Log tag used by openPlayStoreListing and shareBySms; it is an instance field, not a static
     * constant.
     */
    public final String TAG = "BaseFragmentActivity";

    /**
     * Assigned in onStart from R.id.fab and null when the layout has no such view, which
     * onBackPressed and the permission callback check before use.
     */
    public FloatingActionMenu floatingActionMenu;
    /**
     * True from the start of a camera launch until onResume or a granted permission result clears
     * it; while it is true, launchCameraCapture returns at once.
     */
    public boolean cameraLaunching = false;

    /**
     * Action view of the notifications menu item, set in onCreateOptionsMenu; while it is null,
     * updateNotificationBadge does nothing.
     */
    public View notificationsActionView;

    /**
     * Holds the Facebook login state: onCreate registers its login callback,
     * requestFacebookPermissions reads its token, and onActivityResult passes every result to its
     * callback manager.
     */
    public final FacebookLogin facebookHelper = new FacebookLogin();
    /**
     * Backend API used by the logout and token-expiry menu actions; it must be non-null when those
     * items are tapped.
     */
    public SoltatorGoRestInterface restApi;
    /**
     * Read only in onCreateOptionsMenu; when it is false, R.menu.main is not inflated, so this
     * class adds no menu items.
     */
    public boolean showNotificationsMenu = true;
    /** Whether the screen is for a signed-in user; the sign-in screens clear it. */
    public boolean requiresLogin = true;
    /**
     * Created lazily by getCustomTabsLauncher and unbound in onDestroy only if it was created.
     */
    public CustomTabsLauncher navHelper;

    /**
     * Never returns null. With no friend selected it returns a new empty UsersFbFriends on each
     * call and does not store it, so changes to that object are lost.
     */
    public static UsersFbFriends getSelectedFriend() {
        return selectedFriend == null ? new UsersFbFriends() : selectedFriend;
    }

    /**
     * Static, so one selection is shared by every instance of every subclass and outlives any
     * single activity.
     */
    public static UsersFbFriends selectedFriend;

    @Override
    public CustomTabsLauncher getCustomTabsLauncher() {
        if (navHelper == null) navHelper = new CustomTabsLauncher(this);
        return navHelper;
    }

    /**
     * Logs the Facebook SDK out and removes every stored Facebook profile key from the given
     * preferences in one edit. Because apply is used, the removal shows at once in memory while
     * the disk write happens in the background.
     */
    public static void clearFacebookPreferences(SharedPreferences pref) {
        LoginManager.getInstance().logOut();

        pref.edit().remove("facebook_user_name")
                .remove("facebook_user_lastname")
                .remove("facebook_user_id")
                .remove("facebook_user_locale")
                .remove("facebook_user_picture")
                .remove("facebook_user_hometown")
                .remove("facebook_email")
                .remove("facebook_publish_permission_allowed")
                .apply();
    }

    /**
     * Kept in a field so the same instance can be unregistered in onDestroy; SharedPreferences
     * holds its listeners weakly, so a listener kept only in a local variable could be collected.
     */
    public final PreferenceChangeListener preferenceListener = new PreferenceChangeListener();

    /**
     * Sticky, so a segment posted before this activity started is delivered when onStart
     * registers. Removing the sticky event first means only one activity handles it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CensusSegment2 event) {
        EventBus eventBus = EventBus.getDefault();
        eventBus.removeStickyEvent(event);
        CensusSurveyManager.getInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        int style = CensusDialogFragment.style;
        // The tag lookup keeps a second census dialog from stacking on one already shown; the
        // config and group label go to the dialog as its arguments.
        if (fragmentManager.findFragmentByTag("census tag") == null) {
            CensusSegmentConfig config = event.config;
            String label = event.label;
            Bundle bundle = new Bundle();
            CensusDialogFragment fragment = new CensusDialogFragment();
            bundle.putSerializable("census segment config", config);
            bundle.putString("group", label);
            fragment.setArguments(bundle);
            fragment.show(fragmentManager, "census tag");
        }
    }

    /**
     * Sticky and removed on receipt, so a message posted while no activity was started is shown
     * once, by the next one that starts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageState event) {
        EventBus eventBus = EventBus.getDefault();
        eventBus.removeStickyEvent(event);
        MessageUtils.showMessage(this, event.getMessage());
    }

    /**
     * Opens the quantity picker for the tapped price.
     *
     * @param params The data object required to open the picker
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckoutPriceParams params) {
        // Reports the price tap through SmartOrderManager. The launcher's public fields must all
        // be set from params before launchQuantityPicker reads them.
        SmartOrderManager.SmartOrderAction.PRICE_TAPPED.apply(params.callback, analysis);
        QuantityPickerLauncher quantityPickerLauncher = new QuantityPickerLauncher(this);
        quantityPickerLauncher.checkoutPrice = params.backend;
        quantityPickerLauncher.vintageId = params.priceId;
        quantityPickerLauncher.requestedVintageId = params.vintageId;
        quantityPickerLauncher.merchantId = params.wineId;
        quantityPickerLauncher.sourceString = params.currencyCode;
        quantityPickerLauncher.merchandizingBandViewType = params.callback;
        quantityPickerLauncher.launchQuantityPicker();
    }

    /**
     * Any UserIdHolder event recounts notifications and refreshes the badge, passing updateServer
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserIdHolder event) {
        long userId = event.userId;
        updateNotificationBadge(getLastNotificationVisit(), true);
    }

    /**
     * Set to true by the preference listener on a country or state change; nothing in this class
     * resets it.
     */
    public boolean countryChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookHelper.registerLoginCallback(this);
        // Registered here and unregistered in onDestroy, so preference changes are seen even while
        // the activity is stopped.
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when a subscriber that is already registered registers again; the check
        // covers an onStart that arrives without a matching onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The layout may have no R.id.fab, in which case all menu setup is skipped. launchCamera
        // still calls toggle on this field, so it needs it to be non-null.
        floatingActionMenu = (com.soltator.views.FloatingActionMenu) findViewById(R.id.fab);

        if (floatingActionMenu != null) {
            // Only a child of a CoordinatorLayout can take a Behavior; under any other parent the
            // menu keeps its default placement.
            if (floatingActionMenu.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)
                ((CoordinatorLayout.LayoutParams) floatingActionMenu.getLayoutParams()).setBehavior(new BottomNavigationBehavior<FloatingActionMenu>());

            // The click handlers are attached again on each onStart and replace any set by an
            // earlier start.
            floatingActionMenu.setOnMenuButtonClickListener(new com.stripe.android.paymentsheet.g_2(this, 5));
            floatingActionMenu.findViewById(R.id.fab_label).setOnClickListener(new com.facebook.f_2(this, 7));
            floatingActionMenu.findViewById(R.id.fab_winelist).setOnClickListener(new com.facebook.internal.k_2(this, 5));
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart; sticky events posted while the activity is
        // stopped wait for the next onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * With no access token, or with a token that is missing some read permissions, this runs a
     * fresh read-permission login. Only a token that already has every permission goes to
     * requestProfile.
     */
    public final void requestFacebookPermissions(boolean syncFriends) {
        // Stored on the helper before either branch runs, so the profile request and the login
        // flow both read the same value.
        this.facebookHelper.reauthorize = syncFriends;

        boolean permissionsMissing = false;
        AccessToken accessToken = this.facebookHelper.accessToken;
        if (accessToken != null) {
            Set<String> grantedPermissions = accessToken.getPermissions();
            // A null permission set counts as missing. For example, a token that grants only part
            // of READ_PERMISSIONS fails containsAll and takes the login branch.
            permissionsMissing = grantedPermissions == null
                    || !grantedPermissions.containsAll(Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
        }

        if (accessToken != null && !permissionsMissing) {
            this.facebookHelper.requestProfile(this);
        } else {
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
        }
    }

    /**
     * Never returns null: an intent with no extras yields a new empty Bundle, so callers can read
     * keys without a null check, though writes to that bundle are not stored in the intent.
     */
    public final Bundle getIntentExtras() {
        final Bundle intentExtras = getIntent().getExtras();
        return intentExtras != null ? intentExtras : new Bundle();
    }

    /**
     * The outcome of a Facebook login: the profile, or null when the login ended without one.
     * Screens that log in with Facebook override it; the others ignore it.
     */
    public void onResponse(JSONObject reponseJson, boolean sendProfileImage) {
    }

    /** A JSON answer of the backend for this screen; screens that read one override it. */
    public void onJsonResult(JSONObject json, boolean error) {
    }

    /** Logs in with Facebook; the profile comes back through onResponse. */
    public final void startFacebookLogin(boolean reauthorize) {
        facebookHelper.loginWithFacebook(this, reauthorize);
    }

    /**
     * The View argument is not read. If permission is already granted the call goes to
     * launchCameraCapture; otherwise the permission is requested and onRequestPermissionsResult
     * continues the launch.
     */
    public void launchCamera(final View v) {

        // getNumberOfCameras counts every camera on the device; with none, the call only toggles
        // the floating menu and returns.
        if (Camera.getNumberOfCameras() == 0) {
            floatingActionMenu.toggle(true);
            // user has no camera
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            launchCameraCapture();
        } else {
            // Permission is not granted
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }


    /**
     * The scan tab, the label camera, as goToTab takes it.
     */
    public static final int TAB_SCAN = 0;

    /**
     * Goes to the given tab from a screen without the tab bar: TAB_SCAN launches the label camera.
     */
    public final void goToTab(int tab) {
        // Any tab value other than TAB_SCAN does nothing.
        if (tab == TAB_SCAN) {
            launchCameraCapture();
        }
    }

    public final void launchCameraCapture() {

        // Resets the Retake entry on every call, including calls the guard below then rejects.
        EventLogger.occurrences.put("Retake", "false");

        // Guards against double taps. onResume or a granted camera permission clears the flag, so
        // another launch is possible only after one of those.
        if (cameraLaunching) {
            return;
        }

        cameraLaunching = true;

        // The model and each listed entry are lowercased with Locale.US, so the substring test
        // ignores case and the device locale. Example: the model "XY-100 PRO" becomes "xy-100 pro"
        // and matches an entry "Xy-100".
        String model = Build.MODEL.toLowerCase(Locale.US);
        boolean phoneWithISSUE = false;

        for (String modelName : LanguageNames.problemDevices) {
            if (model.contains(modelName.toLowerCase(Locale.US))) {
                phoneWithISSUE = true;
                break;
            }
        }

        // A listed device goes straight to CaptureCameraActivity_Land with no permission check
        // here. Other devices without the permission request it, and cameraLaunching stays true
        // until the result arrives.
        if (phoneWithISSUE) {
            startActivity(new Intent(this, CaptureCameraActivity_Land.class));
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted

            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSIONS_REQUEST_CODE);

        } else {
            // startCaptureIfPermitted takes over from here; cameraLaunching stays true until
            // onResume.
            ActivityLauncher.startCaptureIfPermitted(this);
        }
    }

    /**
     * Callers here pass the count from getLastNotificationVisit as lastVisitForUser. With no
     * notifications action view nothing happens, including to the launcher badge. Otherwise
     * BadgeUtils updates the in-app badge, with updateServer passed through, and ShortcutBadger
     * sets the launcher icon count. A launcher that cannot show badges is ignored.
     */
    public final void updateNotificationBadge(long lastVisitForUser, boolean updateServer) {
        View actionView = notificationsActionView;
        int mode = NotificationUtils.mode;
        if (actionView != null) {
            BadgeUtils.setBadgeCount(lastVisitForUser, actionView, updateServer);
            try {
                // The long is narrowed to int; a value above Integer.MAX_VALUE would wrap around
                // to a negative number.
                int count = (int) lastVisitForUser;
                CoreApplication application = CoreApplication.instance;
                try {
                    ShortcutBadger.applyCountOrThrow(application, count);
                } catch (ShortcutBadgeException e) {
                    Log.isLoggable("ShortcutBadger", Log.DEBUG);
                }
            } catch (Exception e) {
                // Launcher badge failures are ignored
            }
        }
    }

    /**
     * Returns what NotificationUtils.countSince gives for the time stored under
     * last_visit_to_notifications, in milliseconds. With no stored time, the default 0 becomes the
     * epoch, so the count covers every notification.
     */
    public final long getLastNotificationVisit() {
        int mode = NotificationUtils.mode;
        return NotificationUtils.countSince(new Date(
                CoreApplication.instance.getWineListPreferences().getLong("last_visit_to_notifications", 0L)));
    }

    @Override
    public void onBackPressed() {
        // An open floating menu takes the first Back press and closes; only the next press leaves
        // the screen.
        if (floatingActionMenu != null && floatingActionMenu.isOpened()) {
            floatingActionMenu.close(true);
            return;
        }
        // A NullPointerException from the superclass back handling is sent to the crash reporter
        // instead of crashing the app.
        try {
            super.onBackPressed();
        } catch (NullPointerException e) {
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * Links the camera permission requests made here to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 1;

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {

                    // A grant is checked again against the live permission state. cameraLaunching
                    // must be cleared before the retry, because the first launch left it set and
                    // the guard would otherwise return at once.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.CAMERA},
                                    CAMERA_PERMISSIONS_REQUEST_CODE);

                        } else {
                            cameraLaunching = false;
                            launchCameraCapture();
                        }
                        return;

                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // A denial, like the empty result of a cancelled request below, only
                        // toggles the menu and leaves cameraLaunching set until onResume.
                        if (floatingActionMenu != null) floatingActionMenu.toggle(true);
                    }
                } else {
                    if (floatingActionMenu != null) floatingActionMenu.toggle(true);
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here allows a new camera launch once the user returns from the camera
        // or from a permission dialog.
        cameraLaunching = false;

        // The badge is refreshed once locally and then again with updateServer true.
        updateNotificationBadge(getLastNotificationVisit(), false);

        updateNotificationBadge(getLastNotificationVisit(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When this is false, or on a screen for the signed-out (requiresLogin cleared), notificationsActionView stays unset and badge updates do nothing.
        // R.menu.main must contain action_notifications with an action view.
        if (showNotificationsMenu && requiresLogin) {
            getMenuInflater().inflate(R.menu.main, menu);

            final MenuItem notifications = menu.findItem(R.id.action_notifications);
            notificationsActionView = notifications.getActionView();
            notificationsActionView.setOnClickListener(new com.stripe.android.view.a_2(this, notifications, 2));

            // Shows the count as soon as the menu exists, without updating the server.
            updateNotificationBadge(getLastNotificationVisit(), false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Used both to show the dialog and to find an earlier one, so an old dialog can be found and
     * replaced.
     */
    static final String TAG_TELL_A_FRIEND_DIALOG_FRAGMENT = "TellAFriendDialogFragment";

    /**
     * Any existing tell-a-friend dialog is removed in the same transaction that shows the new one,
     * so at most one is open. show commits the transaction, and addToBackStack lets Back undo all
     * of it.
     */
    public final void showTellAFriendDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();

        final Fragment prev = getSupportFragmentManager().findFragmentByTag(TAG_TELL_A_FRIEND_DIALOG_FRAGMENT);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        final TellAFriendDialogFragment newFragment = new TellAFriendDialogFragment();
        newFragment.show(ft, TAG_TELL_A_FRIEND_DIALOG_FRAGMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        // Passed to the Facebook callback manager before the superclass, so login results reach
        // facebookHelper; if the manager is null, only the superclass sees the result.
        if (facebookHelper.callbackManager != null) facebookHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (navHelper != null) navHelper.unbindService();
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent and getIntentExtras calls see the
        // newest extras, not those of the first launch.
        setIntent(intent);

    }

    /**
     * An inner class so that it can set the enclosing activity's countryChanged and use its
     * analysis.
     */
    public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // A country change also removes active_voucher_code and records the new country as an
            // analytics property; a state change passes the new value to setScreenName.
            if ("pref_key_country".equals(key)) {
                countryChanged = true;

                //delete the active voucher code
                sharedPreferences.edit().remove("active_voucher_code").apply();
                analysis.setProperty("soltator_app_country", sharedPreferences.getString(key, null));
            } else if ("pref_key_state".equals(key)) {
                countryChanged = true;
                analysis.setScreenName(sharedPreferences.getString(key, null));
            }
        }

    }

    /**
     * Each handled item returns true to consume the selection, and unknown ids go to the
     * superclass. Home uses supportFinishAfterTransition so that an exit transition can play
     * before the activity finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            case R.id.action_storefront:
                Intent storefront = new Intent(this, ExploreResultsActivity.class);
                storefront.putExtra("merchant_id", 18554L);
                startActivity(storefront);
                return true;
            case R.id.action_settings:
                analyticsTracker.track(Analytics.AnalyticsEvent.PROFILE_BUTTON_SETTINGS);
                Intent settingsactivity = new Intent(this, SettingsActivity.class);
                startActivity(settingsactivity);
                return true;
            case R.id.action_tracking_overview:
                Intent overview = new Intent(this, TrackingOverviewActivity.class);
                startActivity(overview);
                return true;
            case R.id.action_share:
                analyticsTracker.track(Analytics.AnalyticsEvent.OVERFLOW_MENU_SHARE_APP);
                ActivityLauncher.shareApp(this);
                return true;
            case R.id.action_recover:
                Intent recover = new Intent(this, SignInRecoveryActivity.class);
                recover.putExtra("recovered_email", "tester@mail.example");
                startActivity(recover);
                return true;
            case R.id.action_expire:
                // LogoutCallback ignores both outcomes, so this item gives no feedback.
                restApi.logout().enqueue(new LogoutCallback());
                return true;
            case R.id.action_expire_access_and_refresh_token:
                restApi.logout().enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        showToast("action_expire_access_and_refresh_token success!");
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        showToast("action_expire_access_and_refresh_token failure!");
                    }
                });
                return true;
            case R.id.action_expire_access_token:
                // AccountSession.current must be non-null when this item is tapped.
                restApi.expireToken(AccountSession.current.getAccessToken(), null).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            showToast("action_expire_access_and_refresh_token success!");
                        } else {
                            showToast("action_expire_access_and_refresh_token failure!");
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        showToast("action_expire_access_and_refresh_token failure!");
                    }
                });
                return true;
            case R.id.action_push:
                Intent pushActivity = new Intent(this, SecretTestActivity.class);
                startActivity(pushActivity);
                return true;
            case R.id.action_winelist_scanner:
                Intent winelistResultActivity = new Intent(this, WineListResultActivity.class);
                winelistResultActivity.putExtra("demo", "AboutWineListScannerActivity");
                winelistResultActivity.putExtra("high_res_image", new File(getCacheDir(), "demoWinelistFull.jpg"));
                startActivity(winelistResultActivity);
                return true;
            case R.id.action_notifications:
                startActivity(new Intent(this, NotificationsActivity.class));
                analyticsTracker.track(Analytics.AnalyticsEvent.PROFILE_MENU_BUTTON_NOTIFICATION);
                return true;
            case R.id.action_compare:
                startActivity(new Intent(this, CompareWinesActivity.class));
                return true;
            case R.id.action_killswitch:
                // The task runs on a new single thread; shutdown lets the queued task finish and
                // then ends the thread, and nothing here waits for it.
                ExecutorService killswitchExecutor = Executors.newSingleThreadExecutor();
                killswitchExecutor.execute(new androidx.core.widget.f_2(this, 5));
                killswitchExecutor.shutdown();
                return true;
            case R.id.action_smart_order_weight:
                startActivity(new Intent(this, SmartOrderWeightActivity.class));
                return true;
            case R.id.action_smart_order_tracking:
                startActivity(new Intent(this, SmartOrderTrackingActivity.class));
                return true;
            case R.id.action_smart_order_change_values:
                startActivity(new Intent(this, SmartOrderChangeValuesActivity.class));
                return true;
            case R.id.action_faq_help:
                // Each FAQ tap sends a RuntimeException to the crash reporter before the support
                // flow opens.
                CrashReporter.getInstance().report(new RuntimeException("FAQ & Help"));
                SupportLauncher.startDefaultFlow(this);
                return true;
            case R.id.action_tweaks_override:
                startActivity(new Intent(this, OverrideTweaksActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Uses the application context, so the toast does not hold on to this activity.
     */
    public final void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /** Shows an error message to the user. */
    public void showErrorMessage(String message) {
        showToast(message);
    }

    /**
     * Always shows the generic R.string.error text; the error argument does not change the
     * message.
     */
    public final void showErrorToast(int error) {
        Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the store page for this app's own package name. If starting the activity throws, the
     * exception is logged and reported instead of crashing.
     */
    public final void openPlayStoreListing() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                    ".com/store/apps/details?id=" + getPackageName())));
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * Passes the event name and its properties on to tracker.
     */
    public final void trackEvent(Analytics.TrackedEvent event) {
        tracker.track(event.event, event.properties);
    }

    /**
     * First tries ACTION_VIEW on an sms: URI and, if starting that throws, ACTION_SENDTO on
     * smsto:, both with the share text in sms_body. If both fail, the user sees nothing and only a
     * log entry is written.
     */
    @Override
    public final void shareBySms() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("sms:"));
            sendIntent.putExtra("sms_body", getResources().getString(R.string.email_sharetext));
            startActivity(sendIntent);
        } catch (Exception ex) {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", getResources().getString(R.string.email_sharetext));
            try {
                startActivity(sendIntent);
            } catch (Exception e) {
                Log.e(TAG, "error launching sms app", ex);
            }
        }
    }

    /**
     * Online only: builds a text/html mail with a subject and the share text and wraps it in a
     * chooser started in a new task. Offline, it shows the no-connection toast.
     */
    @Override
    public final void shareByEmail() {
        if (NetworkUtils.isOnline()) {
            Intent mail = new Intent(Intent.ACTION_SEND);
            mail.setType("text/html");
            mail.putExtra(Intent.EXTRA_EMAIL, "");
            mail.putExtra(Intent.EXTRA_SUBJECT, getResources()
                    .getString(R.string.email_subjecttext));
            mail.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.email_sharetext));
            Intent chooser = Intent.createChooser(mail, getResources().getString(R.string.email_sendingtext));
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(chooser);
        } else {
            showToast(this.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Online only: adds the tweet text to the bundle and passes it as the data extra to
     * ShareToTwitterActivity. Offline, it shows the no-connection toast.
     */
    @Override
    public final void shareViaTwitter() {
        if (NetworkUtils.isOnline()) {
            Bundle b = com.facebook.e_2.g("from", "ShareIntent");
            b.putString("tweetmsg", getString(R.string.tell_a_friend_twitter_message));
            Intent intent = new Intent(getApplicationContext(),
                    ShareToTwitterActivity.class);
            intent.putExtra("data", b);
            startActivity(intent);
        } else {
            showToast(this.getString(R.string.no_internet_connection));
        }
    }
}
