package app.ui;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.http.AccountSession;
import app.misc.EventTracker;
import entrypoints.SearchTrackerProvider;
import services.ServiceLocator;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import soltator.web.app.R;

/**
 * The magic-link sign-in screen: takes the token and email from the link (?token=…&email=…),
 * asks before replacing another signed-in user, stores the token and loads the user's profile.
 */
public abstract class DialogHostActivity extends BaseActivity {
    public SoltatorGoRestInterface restInterface;
    public EventTracker eventTracker;
    public UserBackend userProfile;
    /** The token the link signs in with. */
    public OAuth setupData;
    public boolean returningUser;

    /** Injects the screen once its context is ready. */
    public abstract void onContextReady();

    @Override
    public void inject() {
        onContextReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restInterface = AccountSession.getInstance().getRestInterface();
        eventTracker = ((SearchTrackerProvider) ServiceLocator.get(this, SearchTrackerProvider.class)).getEventTracker();
        Uri link = getIntent().getData();
        String token = link == null ? null : link.getQueryParameter("token");
        if (token == null) {
            finish();
            return;
        }
        setupData = new OAuth(token, null, 0L);
        String email = link.getQueryParameter("email");
        String current = AccountSession.isLoggedIn() ? AccountSession.getEmail() : null;
        if (current != null && email != null && !current.equalsIgnoreCase(email)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.magic_link_change_user_message, current));
            builder.setPositiveButton(R.string.yes, new ChangeUserDialogListener(this, email, true));
            builder.setOnDismissListener(new DialogDismissListener(this, 0));
            builder.show();
        } else {
            changeUser(email, true, false);
        }
    }

    /** Signs in with the link's token (signing the current user out first when asked) and loads the profile. */
    public final void changeUser(String userName, boolean signIn, boolean signOutFirst) {
        if (signOutFirst) {
            AccountSession.logout();
        }
        returningUser = signIn;
        setupUser(this, setupData);
        reloadData();
    }

    /** Stores the link's token as the session's. */
    public static void setupUser(DialogHostActivity activity, OAuth token) {
        AccountSession.storeToken(token);
    }

    /** Loads the signed-in user and saves it with its roles. */
    public final void reloadData() {
        restInterface.getUser(null).enqueue(new Callback<UserBackend>() {
            @Override
            public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
                if (response.isSuccessful() && response.body() != null) {
                    userProfile = response.body();
                    new MagicLinkUserDataTask(DialogHostActivity.this, false).execute();
                } else {
                    onDialogDismissed();
                }
            }

            @Override
            public void onFailure(Call<UserBackend> call, Throwable t) {
                onDialogDismissed();
            }
        });
    }

    /** Closes the screen when the user leaves the dialog. */
    public final void onDialogDismissed() {
        if (!isFinishing()) {
            supportFinishAfterTransition();
        }
    }
}
