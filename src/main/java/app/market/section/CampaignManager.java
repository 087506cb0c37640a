/*
 * Loads merchandizing campaigns through FirebaseHelper and decides which campaign configs apply to
 * the current user. Callers check a config with isEligible, then ask for its campaign by id. The
 * load methods pass a result handler for the campaign node under a versioned path. The handler
 * picks the entry for the account locale with findCampaign, attaches the config and hands the
 * campaign to dispatchCampaign, which posts the callback onto the main thread. A V7 read can fall
 * back to the V6 path when nothing matches. One lazily created instance holds the main-thread
 * handler and the tracker that records split-test buckets.
 */
package app.market.section;

import android.os.Looper;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Executors;

import services.ServiceLocator;
import handler.MainHandler;
import app.http.AccountSession;
import app.misc.FirebaseHelper;
import app.misc.EventTracker;
import entrypoints.SearchTrackerProvider;
import j00.h_2;
import ua.a_2;
import ua.c_2;
import ua.g_2;
import ua.n_2;

public final class CampaignManager {
    public static final String TAG = CampaignManager.class.getSimpleName();
    /**
     * Created on the first getInstance call; getInstance itself is not synchronized.
     */
    public static CampaignManager instance;
    /**
     * Bound to the main looper so every campaign callback runs on the UI thread, whichever thread
     * delivered the snapshot.
     */
    public final MainHandler mainHandler = new MainHandler(Looper.getMainLooper());
    /**
     * Used by isEligible to record a split-test percentile the first time it is drawn.
     */
    public final EventTracker keyValueStore;

    /**
     * The empty braces make an anonymous subclass, whose superclass signature keeps the full
     * generic type past erasure, so parseType can be given List<MerchandizingConfig> and not a raw
     * List.
     */
    public static final g_2<List<MerchandizingConfig>> configListType = new g_2<>() {
    };
    public static final g_2<Map<String, MerchandizingCampaign>> campaignMapType = new g_2<>() {
    };

    public CampaignManager() {
        keyValueStore = ServiceLocator.get(CoreApplication.instance, SearchTrackerProvider.class).getTracker();
    }

    public static CampaignManager getInstance() {
        if (null == instance) {
            instance = new CampaignManager();
        }
        return instance;
    }

    /**
     * Checks run in order and the first failing one returns false: validity window, US state list,
     * split-test bucket, remote-config tweak. A null config counts as eligible.
     */
    public boolean isEligible(MerchandizingConfig merchandizingConfig) {
        if (null == merchandizingConfig) {
            return true;
        }
        if (null != merchandizingConfig.validity) {
            Date now = new Date();
            Date from = merchandizingConfig.validity.getValidFrom();
            Date to = merchandizingConfig.validity.getValidUntil();

            // Either bound may be null and is then ignored; a time exactly equal to a bound still
            // passes, because before and after are strict.
            if ((null != from && now.before(from)) || (null != to && now.after(to))) {
                return false;
            }
        }

        List<String> states = merchandizingConfig.states;
        // The state list only restricts accounts whose country code is "us"; for any other country
        // a non-empty list is ignored.
        if (states != null && !states.isEmpty() && "us".equals(AccountSession.getCountryCode()) && !merchandizingConfig.states.contains(AccountSession.getStateCode())) {
            return false;
        }

        MerchandizingConfig.SplitTest splitTest = merchandizingConfig.splitTest;
        if (splitTest != null && splitTest.key != null) {
            String valueTag = "percentile-" + splitTest.key;
            // The bucket is kept per split-test key in preferences, so a user stays in the same
            // bucket across launches; -1 means none has been drawn yet.
            int value = CoreApplication.instance.getWineListPreferences().getInt(valueTag, -1);
            if (value == -1) {
                value = new Random().nextInt(100);
                CoreApplication.instance.getWineListPreferences().edit()
                        .putInt(valueTag, value)
                        .apply();
                keyValueStore.track(valueTag, String.valueOf(value));
            }
            // Eligible only when min <= value < max. For example, min 0 and max 50 admit values 0
            // through 49, half of the 0 to 99 draws.
            if(merchandizingConfig.splitTest.min > value || merchandizingConfig.splitTest.max <= value){
                return false;
            }
        }

        if(merchandizingConfig.firebaseTweak != null && merchandizingConfig.firebaseTweak.key != null && merchandizingConfig.firebaseTweak.valid_value != null){
            // The expected value is compared as a string, so a numeric 1 matches only a config
            // value of exactly "1".
            if(!merchandizingConfig.firebaseTweak.valid_value.toString().equals(FirebaseHelper.getInstance().getConfigValue(merchandizingConfig.firebaseTweak.key))){
                return false;
            }
        }
        return true;
    }

    /**
     * A campaign whose type is null is dropped without calling the callback.
     */
    public static void dispatchCampaign(CampaignManager manager, MerchandizingCampaign mixedCasesCampaign, CampaignCallback callback) {
        Objects.requireNonNull(manager);
        if (null != mixedCasesCampaign.getType()) {
            manager.mainHandler.post(() -> callback.onCampaignLoaded(mixedCasesCampaign));
        }
    }

    // Keys look like "<country>-<language>"; with fallback, "<country>-default" is taken unless an exact match follows.
    public static MerchandizingCampaign findCampaign(Map<String, MerchandizingCampaign> campaignMap, boolean fallback, String language, String country) {
        // Example with country "US", language "en" and fallback true: "us-default" is kept if seen
        // first, then "us-en" replaces it and ends the loop. With only "us-fr" and "us-default",
        // the default is returned. With fallback false, only "us-en" can match.
        MerchandizingCampaign foundCampaign = null;
        for (Map.Entry<String, MerchandizingCampaign> loadedCampaign : campaignMap.entrySet()) {
            String[] campaignKeySplits = loadedCampaign.getKey().split("-");
            String key = loadedCampaign.getKey();
            if (fallback && country.equalsIgnoreCase(campaignKeySplits[0]) && "default".equalsIgnoreCase(campaignKeySplits[1]) && foundCampaign == null) {
                foundCampaign = loadedCampaign.getValue();
            } else if (country.equalsIgnoreCase(campaignKeySplits[0]) && language.equalsIgnoreCase(campaignKeySplits[1])) {
                foundCampaign = loadedCampaign.getValue();
                break;
            }
        }
        return foundCampaign;
    }

    /**
     * Reads the V7 node for the config's campaign id. A null map or no matching entry retries the
     * same request on the V6 path with the same fallback flag. Parse exceptions are swallowed
     * without a retry.
     */
    public synchronized void loadCampaignV7WithFallback(String country, String language, MerchandizingConfig campaignConfig, boolean fallback, CampaignCallback callback) {
        c_2 campaignRef = FirebaseHelper.getInstance().getDatabaseReference("merchandizing/v7/campaigns" + "/" + campaignConfig.campaignId);
        campaignRef.a(new n_2() {
            @Override
            public void b(h_2 dataSnapshot) {
                try {
                    Map<String, MerchandizingCampaign> campaignMap = FirebaseHelper.getInstance().parseType(dataSnapshot, campaignMapType);
                    if (campaignMap != null) {
                        int campaignCount = campaignMap.size();
                        MerchandizingCampaign loadedCampaign = findCampaign(campaignMap, fallback, language, country);
                        if (loadedCampaign != null) {
                            loadedCampaign.config = campaignConfig;
                            dispatchCampaign(CampaignManager.this, loadedCampaign, callback);
                        } else {
                            Log.w(TAG, "No valid campaign found in V7");
                            loadCampaignV6(country, language, campaignConfig, fallback, callback);
                        }
                    } else {
                        Log.w(TAG, "Campaign not found in V7");
                        loadCampaignV6(country, language, campaignConfig, fallback, callback);
                    }
                } catch (Exception ignored) {
                }

            }

            @Override
            public void a(a_2 req) {
                Log.w(TAG, "onCancelled");
            }
        });
    }

    /**
     * Uses the account locale's country and language with fallback off, and goes straight to the
     * V6 path.
     */
    public synchronized void loadCampaignForLocale(MerchandizingConfig campaignConfig, CampaignManager.CampaignCallback callback) {
        Locale locale = AccountSession.getLocale();
        String country = locale.getCountry();
        String language = locale.getLanguage();
        loadCampaignV6(country, language, campaignConfig, false, callback);
    }

    /**
     * The last stop in the chain: a missing or unmatched V6 node only logs, and the callback is
     * not called.
     */
    public synchronized void loadCampaignV6(String country, String language, MerchandizingConfig campaignConfig, boolean fallback, CampaignCallback callback) {
        c_2 campaignRef = FirebaseHelper.getInstance().getDatabaseReference("merchandizing/v6/campaigns" + "/" + campaignConfig.campaignId);
        campaignRef.a(new n_2() {
            @Override
            public void b(h_2 dataSnapshot) {
                try {
                    Map<String, MerchandizingCampaign> campaignMap = FirebaseHelper.getInstance().parseType(dataSnapshot, campaignMapType);
                    if (campaignMap != null) {
                        int campaignCount = campaignMap.size();
                        MerchandizingCampaign loadedCampaign = findCampaign(campaignMap, fallback, language, country);
                        if (loadedCampaign != null) {
                            loadedCampaign.config = campaignConfig;
                            dispatchCampaign(CampaignManager.this, loadedCampaign, callback);
                        } else {
                            Log.w(TAG, "No valid campaign found - is firebase misconfigured ?");
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void a(a_2 req) {
                Log.w(TAG, "onCancelled");
            }
        });
    }

    // Receives the merchandizing configs once loaded.
    public interface ConfigsCallback {
        void onConfigsLoaded(List<MerchandizingConfig> configs);
    }

    /**
     * Always called on the main thread, because dispatchCampaign posts it through mainHandler.
     */
    public interface CampaignCallback {
        void onCampaignLoaded(final MerchandizingCampaign mixedCasesCampaign);
    }

    /**
     * Unlike loadCampaignV7WithFallback, this request never retries on V6 and matches only the
     * exact locale key, through CampaignLoadCallback.
     */
    public synchronized void requestCampaignV7(String country, String language, MerchandizingConfig campaignConfig, CampaignManager.CampaignCallback callback) {
        c_2 campaignRef = FirebaseHelper.getInstance().getDatabaseReference("merchandizing/v7/campaigns" + "/" + campaignConfig.campaignId);
        campaignRef.a(new CampaignLoadCallback(this, language, country, campaignConfig, callback));
    }

}
