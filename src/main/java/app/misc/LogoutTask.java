/*
 * Logs the user out in the background. It clears user state in memory, in SharedPreferences, in
 * on-disk caches and in the database. onPreExecute and onPostExecute report start and finish to a
 * weakly held listener. doInBackground empties the api_cache folder, then calls the static
 * clearUserData, which callers can also use directly with their own flags. clearUserData posts
 * StatusHolder(1) before local state changes and StatusHolder(2) after the database and adventure
 * data are cleared.
 */
package app.misc;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import app.pritaro.AdventureRepository;
import cache.LruCache;
import app.checkout.state.StatusHolder;
import app.checkout.state.SyncWorker;
import app.checkout2.IxdaTixHelper;
import services.AppComponent;
import app.components.NetworkComponent;
import entrypoints.SearchTrackerProvider;
import app.database.AppDatabaseHelper;
import services.ServiceLocator;
import app.http.AccountSession;
import dispatch.ActionDispatcher;
import twitter.TwitterClientHolder;
import app.reviews.ReviewCache;
import data.source.ProviderSource;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;

public final class LogoutTask extends AsyncTask<Void, Void, Void> {
    public final SoltatorGoRestInterface api;
    /**
     * Held weakly so a pending logout does not keep the listener alive. Callbacks are skipped once
     * the listener has been collected.
     */
    public final WeakReference<LogoutListener> callbacks;
    /**
     * deleteAccount and keepServerSession become clearUserData's accountDeleted and
     * skipServerLogout flags.
     */
    public final boolean deleteAccount;
    public final boolean keepServerSession;
    public final SharedPreferences prefs;

    public interface LogoutListener {
        void onLogoutFinished();

        void onLogoutStarted();
    }

    /**
     * Deletes every regular file under file, descending into subdirectories. A missing path, or a
     * listFiles result of null, leaves it with nothing to do.
     */
    public static void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File child : listFiles) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        }
    }

    /**
     * logout().execute() is a blocking call, so this must run off the main thread. A failed server
     * logout is only reported to Crashlytics with the device uuid, and local cleanup continues.
     */
    public static void clearUserData(EventTracker eventTracker, SoltatorGoRestInterface soltatorGoRestInterface, SharedPreferences sharedPreferences, boolean cancelNetwork, boolean skipServerLogout, boolean accountDeleted, boolean keepUserId) {
        if (!skipServerLogout) {
            try {
                soltatorGoRestInterface.logout().execute();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log("LogoutAsyncTask.doInBackground");
                FirebaseCrashlytics.getInstance().setCustomKey("uuid", CoreApplication.getDeviceUuid());
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        EventBus.getDefault().post(new StatusHolder(1));

        LruCache<Long, ReviewBackend> reviewCache = ReviewCache.cache;
        // Each shared collection is cleared while holding its own lock, so other users of that
        // lock never see it half cleared.
        synchronized (reviewCache) {
            reviewCache.entries.clear();
        }
        ArrayList<CartBackend> carts = CartManager.carts;
        synchronized (carts) {
            carts.clear();
        }

        ProfileOnboarding.profileOnboardingEnabled = false;
        IxdaTixHelper.acquisitionSource = AcquisitionSource.ORGANIC;

        // Cancels all queued and running OkHttp calls before ending the account session.
        // clearCacheAndUserData always passes true here.
        if (cancelNetwork) {
            // Cancel pending calls
            OkHttpClient okHttpClient = ((NetworkComponent) ServiceLocator.get(CoreApplication.instance, NetworkComponent.class)).getOkHttpClient();
            okHttpClient.dispatcher().queuedCalls().size();
            okHttpClient.dispatcher().runningCalls().size();
            okHttpClient.connectionPool().connectionCount();
            okHttpClient.dispatcher().cancelAll();

            AccountSession.logout();
        }

        SyncWorker.runSync();
        TwitterClientHolder.getInstance().client.clear();
        eventTracker.reset();

        // After an account deletion, the only preference left is the account_deleted marker
        // written after the wipe.
        if (accountDeleted) {
            sharedPreferences.edit().clear().apply();
            sharedPreferences.edit().putBoolean("account_deleted", true).apply();
        } else {
            // These values are read before the wipe because clear removes them.
            String deviceUuid = CoreApplication.getDeviceUuid();
            String pushToken = sharedPreferences.getString("push_token", null);
            boolean fixedPushToken = sharedPreferences.getBoolean("fixed_push_token", false);
            String email = sharedPreferences.getString("prefs_email", null);
            long userId = sharedPreferences.getLong("userId", 0);
            boolean profileModified = sharedPreferences.getBoolean("profile_modified", false);

            // The override map is read before the wipe and saved again after it.
            TweaksOverrideStore overrideStore = ((ProviderSource) ServiceLocator.get(CoreApplication.instance, ProviderSource.class)).getProvider();
            Map<String, String> overrides = overrideStore.getOverrides();

            // Keys that start with uuid and contain the team address survive, but they are
            // restored with the value dummy rather than their old value.
            ArrayList<String> testAccountKeys = new ArrayList<>();
            for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
                String key = entry.getKey();
                if (key.indexOf("uuid") == 0 && key.contains("@team.example")) {
                    testAccountKeys.add(key);
                }
            }

            // Wipe everything, then restore the values that must survive a logout
            sharedPreferences.edit().clear().apply();
            CoreApplication.setDeviceUuid(deviceUuid);
            sharedPreferences.edit().putString("push_token", pushToken).apply();
            sharedPreferences.edit().putBoolean("fixed_push_token", fixedPushToken).apply();
            sharedPreferences.edit().putBoolean("profile_modified", profileModified).apply();

            // clearCacheAndUserData passes false, so a logout through the task drops userId.
            if (keepUserId) {
                sharedPreferences.edit().putLong("userId", userId).apply();
            }

            overrideStore.saveOverrides(overrides);
            for (String testAccountKey : testAccountKeys) {
                sharedPreferences.edit().putString(testAccountKey, "dummy").apply();
            }
            // The current email is marked the same way when it contains the team domain.
            if (email != null && email.contains("@team.example")) {
                sharedPreferences.edit().putString("uuid" + email, "dummy").apply();
            }
            sharedPreferences.edit().putBoolean("reconnect_with_google", false).apply();
        }

        // Empties the wine thumbnail cache and the ImageFileUtils cache folder.
        deleteRecursively(new File(CoreApplication.instance.getCacheDir() + "/Wines/Thumbs/"));
        deleteRecursively(new File(ImageFileUtils.getCacheDirPath()));

        ActionDispatcher actionDispatcher = ((AppComponent) ServiceLocator.get(CoreApplication.instance, AppComponent.class)).getActionDispatcher();
        actionDispatcher.clear();

        // All data is deleted inside one transaction. It is marked successful before it ends, so
        // the deletion commits.
        AppDatabaseHelper.beginNonExclusiveTransaction();
        AppDatabaseHelper.deleteAllData();
        AppDatabaseHelper.setTransactionSuccessful();
        AppDatabaseHelper.endTransaction();

        AdventureRepository.getAdventureData().clear();

        SmartOrderManager.initSmartOrdering();

        EventBus.getDefault().post(new StatusHolder(2));
        MyApplication.instance2.syncUserAnalytics();
    }

    /**
     * Deletes the files directly inside api_cache; any exception is logged and the logout goes on.
     * It then calls clearUserData with network cancellation on and userId not kept.
     */
    public final void clearCacheAndUserData() {
        try {
            File[] listFiles = new File(CoreApplication.instance.getCacheDir(), "api_cache").listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            Log.e("f", "Exception", e);
        }
        EventTracker eventTracker = ((SearchTrackerProvider) ServiceLocator.get(CoreApplication.instance, SearchTrackerProvider.class)).getEventTracker();
        SoltatorGoRestInterface soltatorGoRestInterface = this.api;
        SharedPreferences sharedPreferences = this.prefs;
        clearUserData(eventTracker, soltatorGoRestInterface, sharedPreferences, true, this.keepServerSession, this.deleteAccount, false);
    }

    public LogoutTask(SoltatorGoRestInterface soltatorGoRestInterface, SharedPreferences sharedPreferences, LogoutListener logoutListener, boolean keepServerSession, boolean deleteAccount) {
        this.api = soltatorGoRestInterface;
        this.prefs = sharedPreferences;
        this.callbacks = new WeakReference<>(logoutListener);
        this.keepServerSession = keepServerSession;
        this.deleteAccount = deleteAccount;
    }

    /**
     * Runs on the main thread after doInBackground finishes. Nothing is called if the listener has
     * been collected.
     */
    @Override // android.os.AsyncTask
    public final void onPostExecute(Void result) {
        WeakReference<LogoutListener> weakReference = this.callbacks;
        if (weakReference != null && weakReference.get() != null) {
            this.callbacks.get().onLogoutFinished();
        }
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        WeakReference<LogoutListener> weakReference = this.callbacks;
        if (weakReference != null && weakReference.get() != null) {
            this.callbacks.get().onLogoutStarted();
        }
    }

    @Override // android.os.AsyncTask
    public final Void doInBackground(Void... voids) {
        clearCacheAndUserData();
        return null;
    }
}
