/*
 * Drives Google sign-in and Smart Lock credential storage through Google Play services. signIn
 * keeps the login listener and starts the sign-in screen with request code 9001. The host activity
 * must pass its activity result to handleActivityResult, which for that code stores the account's
 * details in the wine list preferences and hands the result to a background thread, or reports the
 * failure to the listener. The save methods build a Credential and store it, reporting through a
 * SaveCompleteListener. getInstance creates one shared instance lazily.
 */
package app.misc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.internal.auth_api.zbn;
import com.soltator.CoreApplication;
import app.credentials.SaveCompleteListener;
import app.dispatch.TaskRunnable;
import crash.CrashReporter;
import listeners.CredentialSaveListener;
import app.listeners.FriendsEmptyListener;
import login.SocialLoginListener;

/**
 * Class used for signing in with google and connecting smartlock.
 */
public final class GoogleSmartLockHelper {

    public static GoogleSmartLockHelper instance;
    public final Handler handler;

    public SocialLoginListener listener;
    public FriendsEmptyListener connectionCallback;

    public Credential pendingCredential;

    public GoogleSmartLockHelper() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the shared instance on the first call and returns the same object afterwards, so
     * state such as the listener set in signIn is shared by every caller that uses it.
     */
    public static GoogleSmartLockHelper getInstance() {
        if (instance == null) {
            instance = new GoogleSmartLockHelper();
        }
        return instance;
    }

    /**
     * Builds a fresh API client for the context and passes its GoogleApiClient to
     * disableAutoSignIn; nothing is returned to the caller.
     */
    public static void signOut(Context context) {
        final e7.d_2<u6.a_2.a_3> client =
                new w6.c_2(context, w6.d_2.q);
        h7.k_2.a(
                u6.a_2.c.disableAutoSignIn(client.asGoogleApiClient())
        );
    }

    public PendingIntent getHintPickerIntent(Context context) {
        final e7.d_2<u6.a_2.a_3> client =
                new w6.c_2(context, w6.d_2.q);
        new CredentialPickerConfig(2, false, true, false, 1);
        CredentialPickerConfig pickerConfig = new CredentialPickerConfig(2, false, true, false, 1);
        // The hint request is limited to the Google account type given here. The PendingIntent is
        // built from the client's application context and API options.
        String[] accountTypes = {"https://accounts.google.com"};
        HintRequest hintRequest = new HintRequest(2, pickerConfig, true, false, accountTypes, false, null, null);
        return zbn.zba(client.getApplicationContext(), client.getApiOptions(), hintRequest,
                client.getApiOptions().c);
    }

    /**
     * Handle when the google plus activity returns the result
     */
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Unknown request codes return without doing anything, so this can be called for every
        // activity result.
        switch (requestCode) {
            case 779:
                // Code 779 only logs a message when the result is not OK; nothing else happens
                // either way.
                if (resultCode != Activity.RESULT_OK) {
                    Log.e("b1", "SAVE: Canceled by user");
                }
                break;
            case 9001: {
                n8.l_2<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.a_2.a(intent);
                // On this path each account field is stored under its own preference key. The
                // picture key is written only when acct.y is non-null, since toString() would
                // throw on null.
                if (task.s()) {
                    GoogleSignInAccount acct = task.o();
                    if (acct != null) {
                        SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();
                        editor.putString("user_name", acct.q);
                        if (acct.y != null) {
                            editor.putString("googleplus_user_picture", acct.y.toString());
                        }
                        editor.putString("googleplus_user_id", acct.c);
                        editor.putString("googleplus_user_username", acct.x);
                        // apply() updates the preferences in memory at once and writes them to
                        // disk in the background.
                        editor.apply();
                        // The further work with the task and account runs on a new thread, and
                        // only when a listener is set. With no listener, the preferences are still
                        // saved.
                        if (listener != null) {
                            Thread thread = new Thread(new androidx.emoji2.text.e_2(this, task, acct, 7));
                            thread.start();
                        }
                    }
                } else {
                    // On failure the message from task.n() is shown as a toast, and the listener,
                    // if any, gets onLoginFailed.
                    CoreApplication.showToast("Google error code: " + task.n().getMessage());
                    if (listener != null) {
                        listener.onLoginFailed();
                    }
                }
                break;
            }
            case 9002: {
                n8.l_2<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.a_2.a(intent);
                // Unlike 9001, this runs the TaskRunnable on a new thread whether or not a
                // listener is set.
                new Thread(new TaskRunnable(this, task, 8)).start();
                break;
            }
            default:
                return;
        }
    }

    public void saveCredential(Activity activity, Credential credential, CredentialSaveListener callback) {
        final e7.d_2<u6.a_2.a_3> client = new w6.c_2(activity, w6.d_2.q);
        // The save result is delivered to a SaveCompleteListener that holds the caller's callback
        // and activity.
        h7.k_2.a(u6.a_2.c.save(client.asGoogleApiClient(), credential))
                .c(new SaveCompleteListener(callback, activity, 8));
    }

    public void saveEmailCredential(Activity activity, String username, String email, String password, Uri profileImage,
                                    CredentialSaveListener d) {
        // Tags crash reports with the kind of credential last saved.
        CrashReporter.getInstance().setCustomKey("google smart lock", "email");
        Uri pictureUri = profileImage == null ? null : profileImage;
        // The email is passed as the credential's first value, together with the password. The
        // Facebook credential below instead passes the user id first, no password, and the
        // Facebook site URL.
        Credential credential = new Credential(email, username, pictureUri, null, password, null, null, null);
        saveCredential(activity, credential, d);
    }

    public void saveFacebookCredential(Activity activity, String username, String userId, CredentialSaveListener d) {
        CrashReporter.getInstance().setCustomKey("google smart lock", "facebook");
        Credential credential = new Credential(userId, username, null, null, null, "https://www.facebook.com", null,
                null);
        saveCredential(activity, credential, d);
    }

    /**
     * Starts the Google sign-in flow.
     */
    public void signIn(final Activity activity, final SocialLoginListener listener) {
        // Kept so the 9001 branch of handleActivityResult can report to it; a later call replaces
        // it.
        this.listener = listener;

        GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.O1);
        builder.a.add(GoogleSignInOptions.Q1);
        builder.b();
        builder.d = true;
        builder.d();
        builder.e = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
        builder.a.add(GoogleSignInOptions.P1);
        GoogleSignInOptions gso = builder.a();

        a7.a_2 googleSignInClient = new a7.a_2(activity, gso);
        Intent signInIntent = googleSignInClient.a();
        // The request code 9001 must match the case in handleActivityResult, or the result is
        // ignored.
        activity.startActivityForResult(signInIntent, 9001);
    }

}
