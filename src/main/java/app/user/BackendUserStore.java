package app.user;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.database.AppDatabaseHelper;
import app.images.ImageVariationHelper;

/**
 * The users the backend returns, kept in the local database; the signed-in one is also kept in
 * memory and in the preferences, so that it is there again after a restart.
 */
public final class BackendUserStore {
    private static UserBackend currentUser;

    private BackendUserStore() {
    }

    private static SharedPreferences preferences() {
        return CoreApplication.instance.getWineListPreferences();
    }

    /** The signed-in user, or null when none has been loaded. */
    public static synchronized UserBackend getCurrentUser() {
        if (currentUser == null) {
            String json = preferences().getString("backend_user", null);
            if (json != null) {
                currentUser = new Gson().fromJson(json, UserBackend.class);
            }
        }
        return currentUser;
    }

    /**
     * Saves a user the backend returned in the local database and returns the stored row; the
     * signed-in user also becomes the current user. Null forgets the current user.
     */
    public static User saveUser(UserBackend user) {
        synchronized (BackendUserStore.class) {
            if (user == null || user.getId() != null && user.getId() == CoreApplication.getCurrentUserId()) {
                currentUser = user;
                preferences().edit().putString("backend_user", user == null ? null : new Gson().toJson(user)).apply();
            }
        }
        // outside the lock: the feed saves its users inside a database transaction, and a holder of the
        // lock waiting for that transaction's connection would never let it go on
        if (user != null && user.getId() != null) {
            AppDatabaseHelper.getUserDao().insertOrReplace(withPicture(user));
        }
        return user;
    }

    /**
     * The user with its picture and background stored, which its row names (friends' rows show the
     * picture, another user's profile the background).
     */
    public static UserBackend withPicture(UserBackend user) {
        if (user.image != null) {
            user.setWineImage(ImageVariationHelper.saveImage(user.image));
        }
        if (user.background_image != null) {
            user.setBackgroundImage(ImageVariationHelper.saveImage(user.background_image));
        }
        return user;
    }

    /** The signed-in user's token, which the cart calls send as user_token. */
    public static String getCurrentUserToken() {
        return app.http.AccountSession.currentOAuth.getAccessToken();
    }

    /** Whether a registered user is signed in (not just the account a new install starts with). */
    public static boolean isLoggedIn() {
        return CoreApplication.getCurrentUserId() > 0 && app.misc.ActivityResultHelper.isRegistered();
    }

    /** The zip code of the signed-in user's address, or null. */
    public static String getZipCode() {
        UserBackend user = getCurrentUser();
        return user == null || user.getAddress() == null ? null : user.getAddress().zip;
    }

    /** The signed-in user as the local database holds it, or null. */
    public static User currentUser() {
        return AppDatabaseHelper.getUserDao().load(CoreApplication.getCurrentUserId());
    }

    /** Whether the user is the signed-in one. */
    public static boolean isCurrentUser(User user) {
        return user != null && user.getId() != null && isCurrentUser(user.getId());
    }

    public static boolean isCurrentUser(long userId) {
        return userId == CoreApplication.getCurrentUserId();
    }

    /** Saves a user the backend returned off the main thread, then holds its stored row. */
    public static final class UserBackendLiveData extends LiveData<User> {
        public UserBackendLiveData(UserBackend user) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> postValue(saveUser(user)));
        }

        /** Hands a stored user to the observers on the main thread. */
        public void post(User user) {
            postValue(user);
        }
    }
}
